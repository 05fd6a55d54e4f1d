package app.issues.adapters

import androidx.recyclerview.widget.DiffUtil
import app.issues.model.IssueGroup

/**
 * Matches issue groups by id and compares their contents by equality.
 */
class TaskDiffCallback : DiffUtil.ItemCallback<IssueGroup>() {
    /**
     * Указывает на то, представляют ли два объекта один и тот же элемент
     * @param oldItem - Предыдущий элемент
     * @param newItem - Новый элемент
     * @return Результат сравнения
     */
    override fun areItemsTheSame(oldItem: IssueGroup, newItem: IssueGroup): Boolean {
        return (oldItem.id == newItem.id)
    }

    /**
     * Указывает на равенство данных двух объектов
     * @param oldItem
     * @param newItem
     * @return Результат сравнения
     */
    override fun areContentsTheSame(oldItem: IssueGroup, newItem: IssueGroup): Boolean {
        // Whole groups are compared, so a group with the same id is rebound when its title or
        // history changed.
        return oldItem == newItem
    }
}
