/*
 * Drains a TaskQueue on the calling thread. Each task is taken while holding the queue's lock and
 * then run outside that lock through runTask. The loop returns once poll yields null. A run that
 * throws hands this worker to backend.reject and rethrows, which ends this worker.
 */
package taskqueue

import java.util.logging.Level

class QueueWorker(private val queue: TaskQueue) : Runnable {
    override fun run() {
        while (true) {
            val task: Task2 = synchronized(queue) {
                queue.poll() ?: return
            }
            val logger = queue.logger
            // taskInfo must be set before a task is queued, because a null here throws
            // NullPointerException.
            val taskInfo = task.taskInfo!!
            var startNanos = -1L
            // Read once per task, so a run's start and end lines are either both logged or both
            // skipped.
            val loggable = logger.isLoggable(Level.FINE)
            if (loggable) {
                startNanos = taskInfo.queue.backend.nanoTime()
                logTask(logger, task, taskInfo, "starting")
            }
            try {
                queue.runTask(task)
            } catch (e: Throwable) {
                try {
                    // Hand this worker back to the backend before rethrowing.
                    synchronized(queue) {
                        queue.backend.reject(queue, this)
                    }
                    throw e
                } finally {
                    if (loggable) {
                        val elapsed = taskInfo.queue.backend.nanoTime() - startNanos
                        logTask(logger, task, taskInfo, "failed a run in ${formatDuration(elapsed)}")
                    }
                }
            }
            if (loggable) {
                val elapsed = taskInfo.queue.backend.nanoTime() - startNanos
                logTask(logger, task, taskInfo, "finished run in ${formatDuration(elapsed)}")
            }
        }
    }
}
