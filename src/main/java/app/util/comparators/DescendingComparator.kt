/*
 * Orders comparable values largest first by swapping the operands of compareTo.
 */
package app.util.comparators

import java.util.Comparator

object DescendingComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        // For a = 3 and b = 5, 5.compareTo(3) is positive, so 3 sorts after 5.
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return AscendingComparator
    }
}
