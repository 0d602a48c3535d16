package androidx.recyclerview.selection;

/** Stand-in for androidx.recyclerview.selection (not served): maps adapter positions to selection keys. */
public abstract class ItemKeyProvider<K> {
    public abstract K getKey(int position);

    public abstract int getPosition(K key);
}
