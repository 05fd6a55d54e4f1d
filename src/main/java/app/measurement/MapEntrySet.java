/*
 * Live entry-set view over a SortedEntryMap: add, remove, clear and size act directly on the map,
 * and iteration walks it through an EntryIterator.
 */
package app.measurement;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends AbstractSet {
    public final SortedEntryMap map;

    public MapEntrySet(SortedEntryMap map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        // Only an entry whose key maps to an equal value counts as present; a key with a different
        // value is overwritten by put and true is returned.
        if (contains(entry)) {
            return false;
        }
        this.map.put((Comparable) entry.getKey(), entry.getValue());
        return true;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Object obj2 = this.map.get(entry.getKey());
        Object value = entry.getValue();
        // The identity check covers null values, so a missing key compared with a null entry value
        // also counts as contained.
        return obj2 == value || (obj2 != null && obj2.equals(value));
    }

    @Override
    public final Iterator<Map.Entry> iterator() {
        return new EntryIterator(map);
    }

    @Override
    public final boolean remove(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        // Removes only when key and value both match, so a key mapped to some other value is left
        // alone.
        if (!contains(entry)) {
            return false;
        }
        this.map.remove(entry.getKey());
        return true;
    }

    @Override
    public final int size() {
        return map.size();
    }
}
