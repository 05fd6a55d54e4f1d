package app.tasks.ui

import android.view.View
import app.tasks.Task

/**
 * A tap on a closed task's row (kind 0 canceled, 1 completed): opens the task.
 */
class TaskItemClickListener(
    private val data: TaskAdapter.ViewHolderData,
    private val task: Task,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        data.onItemClick(task)
    }
}
