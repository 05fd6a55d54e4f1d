package app.tasks.ui

import androidx.recyclerview.widget.DiffUtil
import app.tasks.Task

class TaskDiffCallback : DiffUtil.ItemCallback<Task>() {
    override fun areItemsTheSame(oldItem: Task, newItem: Task): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Only id is compared, so edits to any other field of a task never rebind its row.
     */
    override fun areContentsTheSame(oldItem: Task, newItem: Task): Boolean {
        return oldItem.id == newItem.id
    }
}
