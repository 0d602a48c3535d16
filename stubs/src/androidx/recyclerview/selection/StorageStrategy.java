/*
 * Only Long keys are supported, unlike the library, which also offers String and Parcelable
 * storage.
 */
package androidx.recyclerview.selection;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for androidx.recyclerview.selection (not served): saves a selection of Long keys in a Bundle. */
public final class StorageStrategy<K> {
    private StorageStrategy() {
    }

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<>();
    }

    void save(Bundle state, String id, Selection<K> selection) {
        long[] keys = new long[selection.size()];
        int i = 0;
        for (K key : selection) keys[i++] = (Long) key;
        state.putLongArray(id, keys);
    }

    @SuppressWarnings("unchecked")
    List<K> restore(Bundle state, String id) {
        List<K> keys = new ArrayList<>();
        long[] saved = state.getLongArray(id);
        if (saved != null) for (long key : saved) keys.add((K) Long.valueOf(key));
        return keys;
    }
}
