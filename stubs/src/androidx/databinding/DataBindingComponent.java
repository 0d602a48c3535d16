package androidx.databinding;

/**
 * Stand-in for the interface the data-binding compiler writes into each app (not in the runtime AAR): the app has
 * no binding adapters, so the compiler's version would be this empty interface too.
 */
public interface DataBindingComponent {
}
