/*
 * Wraps a raw Long reading as a comparable time mark. Subtraction turns two readings into a
 * Duration. Comparison uses the sign of that difference, and equality and hashing use the reading
 * alone.
 */
package time

internal class ValueTimeMark(val reading: Long) : ComparableTimeMark {

    operator fun minus(other: ComparableTimeMark): Duration {
        // Both subtraction and compareTo throw IllegalArgumentException for marks of any other
        // type.
        require(other is ValueTimeMark) { "Subtracting or comparing time marks from different time sources is not possible: $this and $other" }

        val diff = this.reading - other.reading

        return when {
            // the other reading is infinite
            ((other.reading - 1L) or 1L) == Long.MAX_VALUE -> {
                if (this.reading == other.reading) Duration.ZERO else -(other.reading.toDuration(DurationUnit.DAYS))
            }
            // this reading is infinite
            ((this.reading - 1L) or 1L) == Long.MAX_VALUE -> {
                this.reading.toDuration(DurationUnit.DAYS)
            }
            // the subtraction overflows, so it is split into milliseconds and the nanosecond rest
            (diff xor this.reading) and (diff xor other.reading).inv() < 0L -> {
                val nanosPerMilli = 1_000_000L
                // For example, readings 2_500_000 and 1_000_001 give 1 ms plus 499_999 ns, which
                // is 1_499_999 ns.
                val millisDiff = this.reading / nanosPerMilli - other.reading / nanosPerMilli
                val nanosDiff = this.reading % nanosPerMilli - other.reading % nanosPerMilli

                millisDiff.toDuration(DurationUnit.MILLISECONDS) + nanosDiff.toDuration(DurationUnit.NANOSECONDS)
            }
            else -> {
                diff.toDuration(DurationUnit.NANOSECONDS)
            }
        }
    }

    /**
     * A negative difference means this mark is earlier.
     */
    override fun compareTo(other: ComparableTimeMark): Int = (this - other).compareTo(Duration.ZERO)

    override fun equals(other: Any?): Boolean = other is ValueTimeMark && this.reading == other.reading

    override fun hashCode(): Int = reading.hashCode()

    override fun toString(): String = "ValueTimeMark(reading=$reading)"
}
