package time

/**
 * A [TimeMark] that can be compared with other comparable time marks.
 */
public interface ComparableTimeMark : TimeMark, Comparable<ComparableTimeMark>
