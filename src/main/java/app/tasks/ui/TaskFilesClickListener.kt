package app.tasks.ui

import android.view.View
import app.tasks.Task

/**
 * The files button of a closed task's row (kind 0 canceled, 1 completed): the status action, as the
 * positive button of the open rows.
 */
class TaskFilesClickListener(
    private val data: TaskAdapter.ViewHolderData,
    private val task: Task,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        data.onCompleteButtonClicked(task)
    }
}
