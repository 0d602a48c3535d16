package androidx.recyclerview.selection;

import android.view.MotionEvent;

/** Stand-in for androidx.recyclerview.selection (not served): finds the item under a touch. */
public abstract class ItemDetailsLookup<K> {
    public abstract ItemDetails<K> getItemDetails(MotionEvent e);

    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        public abstract K getSelectionKey();
    }
}
