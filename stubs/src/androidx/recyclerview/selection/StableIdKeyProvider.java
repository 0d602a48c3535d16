/*
 * Scans all adapter items, unlike the library's provider, which maps only rows attached on screen.
 */
package androidx.recyclerview.selection;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for androidx.recyclerview.selection (not served): the adapter's stable ids are the keys. */
public final class StableIdKeyProvider extends ItemKeyProvider<Long> {
    private final RecyclerView recyclerView;

    public StableIdKeyProvider(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public Long getKey(int position) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        return adapter == null || position < 0 || position >= adapter.getItemCount() ? null : adapter.getItemId(position);
    }

    @Override
    public int getPosition(Long key) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (key != null && adapter.getItemId(i) == key) return i;
        }
        return RecyclerView.NO_POSITION;
    }
}
