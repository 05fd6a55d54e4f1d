/*
 * Holds one System.nanoTime reading, captured when the object initializes.
 */
package time

public object MonotonicTimeSource {
    private val startNanos = System.nanoTime()
    override fun toString(): String = "TimeSource(System.nanoTime())"
}
