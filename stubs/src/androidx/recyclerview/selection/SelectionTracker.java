/*
 * Supports only long-press selection and tap toggling, without the drag, band or range selection
 * the library offers.
 */
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.recyclerview.selection (not served): keeps the selected keys, tells observers of each
 * change and the list's rows of their new state, saves and restores the selection, and drives it by touch as the
 * library does: a long press selects the item under it, and while anything is selected a tap toggles the item.
 */
public abstract class SelectionTracker<K> {
    public abstract void addObserver(SelectionObserver<K> observer);

    public abstract boolean hasSelection();

    public abstract Selection<K> getSelection();

    public abstract boolean isSelected(K key);

    public abstract boolean select(K key);

    public abstract boolean deselect(K key);

    public abstract boolean setItemsSelected(Iterable<K> keys, boolean selected);

    public abstract boolean clearSelection();

    public abstract void onSaveInstanceState(Bundle state);

    public abstract void onRestoreInstanceState(Bundle state);

    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionChanged() {
        }
    }

    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        private final String selectionId;
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private final StorageStrategy<K> storage;
        private SelectionPredicate<K> predicate = SelectionPredicates.createSelectAnything();

        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            this.selectionId = selectionId;
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
            this.storage = storage;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            Tracker<K> tracker = new Tracker<>(this);
            GestureDetector gestures = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    K key = keyAt(e);
                    if (key != null) tracker.select(key);
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    K key = keyAt(e);
                    if (key == null || !tracker.hasSelection()) return false;
                    return tracker.isSelected(key) ? tracker.deselect(key) : tracker.select(key);
                }
            });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    gestures.onTouchEvent(e);
                    return false;
                }
            });
            return tracker;
        }

        private K keyAt(MotionEvent e) {
            ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
            return details == null ? null : details.getSelectionKey();
        }
    }

    private static final class Tracker<K> extends SelectionTracker<K> {
        private final Builder<K> config;
        private final Selection<K> selection = new Selection<>();
        private final List<SelectionObserver<K>> observers = new ArrayList<>();

        Tracker(Builder<K> config) {
            this.config = config;
        }

        @Override
        public void addObserver(SelectionObserver<K> observer) {
            observers.add(observer);
        }

        @Override
        public boolean hasSelection() {
            return !selection.isEmpty();
        }

        @Override
        public Selection<K> getSelection() {
            return selection;
        }

        @Override
        public boolean isSelected(K key) {
            return selection.contains(key);
        }

        @Override
        public boolean select(K key) {
            if (selection.contains(key) || !allowed(key, true)) return false;
            if (!config.predicate.canSelectMultiple() && hasSelection()) {
                for (K old : new ArrayList<>(selection.keys)) change(old, false);
            }
            change(key, true);
            notifySelectionChanged();
            return true;
        }

        @Override
        public boolean deselect(K key) {
            if (!selection.contains(key) || !allowed(key, false)) return false;
            change(key, false);
            notifySelectionChanged();
            return true;
        }

        @Override
        public boolean setItemsSelected(Iterable<K> keys, boolean selected) {
            boolean changed = false;
            for (K key : keys) {
                if (selection.contains(key) != selected && allowed(key, selected)) {
                    change(key, selected);
                    changed = true;
                }
            }
            if (changed) notifySelectionChanged();
            return changed;
        }

        @Override
        public boolean clearSelection() {
            if (!hasSelection()) return false;
            for (K key : new ArrayList<>(selection.keys)) change(key, false);
            notifySelectionChanged();
            return true;
        }

        @Override
        public void onSaveInstanceState(Bundle state) {
            config.storage.save(state, config.selectionId, selection);
        }

        @Override
        public void onRestoreInstanceState(Bundle state) {
            if (state == null) return;
            setItemsSelected(config.storage.restore(state, config.selectionId), true);
        }

        private boolean allowed(K key, boolean nextState) {
            return config.predicate.canSetStateForKey(key, nextState);
        }

        private void change(K key, boolean selected) {
            if (selected) selection.keys.add(key);
            else selection.keys.remove(key);
            int position = config.keyProvider.getPosition(key);
            RecyclerView.Adapter<?> adapter = config.recyclerView.getAdapter();
            // The library notifies with a selection payload so rows can rebind partly; this stub
            // sends no payload, so the whole row is rebound.
            if (adapter != null && position != RecyclerView.NO_POSITION) adapter.notifyItemChanged(position);
            for (SelectionObserver<K> observer : new ArrayList<>(observers)) observer.onItemStateChanged(key, selected);
        }

        private void notifySelectionChanged() {
            for (SelectionObserver<K> observer : new ArrayList<>(observers)) observer.onSelectionChanged();
        }
    }
}
