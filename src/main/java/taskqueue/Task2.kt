package taskqueue

/**
 * A unit of work run by a [QueueWorker] through [runOnce].
 *
 * @param name the task's name, also returned by [toString].
 * @param cancellable whether the task may be cancelled; defaults to `true`.
 */
 abstract class Task2(val name: String, val cancellable: Boolean = true) {
    /** The queue information of this task, or null while unset. */
    var taskInfo: TaskInfo? = null

    /** Scheduling time in nanoseconds; `-1` while unset. */
    var scheduledNanos: Long = -1L

    /** Runs one step of the task. */
    public abstract fun runOnce(): Long

    /**
     * Only the name is used, so tasks with equal names print alike.
     */
    override fun toString(): String = name
}
