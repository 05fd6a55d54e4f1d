package app.tasks.ui

import androidx.recyclerview.widget.DiffUtil
import app.tasks.Task

class TaskDiffCallback : DiffUtil.ItemCallback<Task>() {
    override fun areItemsTheSame(oldItem: Task, newItem: Task): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * The whole task is compared, so edits to any field of a task rebind its row.
     */
    override fun areContentsTheSame(oldItem: Task, newItem: Task): Boolean {
        return oldItem == newItem
    }
}
