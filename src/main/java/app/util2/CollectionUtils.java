/*
 * Copies a d_2 collection, in iteration order, into a fresh ArrayList and returns whatever c_2.I
 * produces from that list.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util2.d_2;
import app.util2.j_2;
import da.c_2;

public final class CollectionUtils extends j_2 {
    /**
     * A null collection fails on iterator().
     */
    public static final List toImmutableList(d_2 collection) {
        Iterator it = collection.iterator();
        ArrayList destination = new ArrayList();
        while (it.hasNext()) {
            Object item = it.next();
            destination.add(item);
        }
        return c_2.I(destination);
    }
}
