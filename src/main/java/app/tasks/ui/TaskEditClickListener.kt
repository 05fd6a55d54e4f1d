package app.tasks.ui

import android.view.View
import app.tasks.Task

/**
 * The edit button of a closed task's row (kind 0 canceled, 1 completed): the cancel action, as the
 * negative button of the open rows.
 */
class TaskEditClickListener(
    private val data: TaskAdapter.ViewHolderData,
    private val task: Task,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        data.onCancelButtonClicked(task)
    }
}
