/*
 * Walks an array from the first element to the last, one element per call to next.
 */
package app.support

import java.util.NoSuchElementException

/**
 * An iterator over an immutable array.
 */
class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0
    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Steps the index back so it stays at the array size, and any later call fails the
            // same way.
            index--
            throw NoSuchElementException(e.message)
        }
    }
    fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
