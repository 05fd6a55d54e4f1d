/*
 * Forwards a row's file selection to the adapter's onFilesSelected, read at call time.
 */
package app.tasks.ui

import kotlinx.coroutines.Job

class FilesUpdateAction(private val adapter: TaskHistoryAdapter) : (Int, List<String>) -> Job? {
    override fun invoke(position: Int, images: List<String>): Job? {
        return adapter.onFilesSelected?.invoke(position, images)
    }
}
