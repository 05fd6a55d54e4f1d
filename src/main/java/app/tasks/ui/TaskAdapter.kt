package app.tasks.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.tasks.Task
import com.app.argo.ayianapa.databinding.CanceledBinding
import com.app.argo.ayianapa.databinding.CompletedBinding
import com.app.argo.ayianapa.databinding.InProgressBinding
import com.app.argo.ayianapa.databinding.PendingBinding
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.models.TaskStatus

/**
 * The employee's task list. Each status has its own row: pending (TaskCardViewHolder), in progress
 * (InProgressTaskViewHolder), completed (CompletedTaskViewHolder) and canceled (CanceledTaskViewHolder). The status
 * buttons of a row open the status sheet through onEditAction (cancel) and onStatusAction (accept or
 * complete); buttonsVisible shows them on every row, otherwise only on the employee's own tasks.
 */
class TaskAdapter(
    context: Context,
    private val buttonsVisible: Boolean,
) : ListAdapter<Task, TaskAdapter.TaskViewHolder>(TaskDiffCallback()) {

    private val inflater = LayoutInflater.from(context)

    /**
     * Null until the screen's translations arrive; the rows then leave their labels and date unset.
     */
    var translations: List<AppTranslation>? = null
    var onItemClick: (Task) -> Unit = {}
    var onEditAction: (Task, List<AppTranslation>) -> Unit = { _, _ -> }
    var onStatusAction: (Task, List<AppTranslation>) -> Unit = { _, _ -> }

    abstract class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(data: ViewHolderData)
    }

    /**
     * What a row is bound with: its task, the translations, whether the status buttons show, and the
     * clicks, which reach the adapter's callbacks as they are when the click happens.
     */
    data class ViewHolderData(
        val task: Task,
        val translations: List<AppTranslation>?,
        val buttonsVisible: Boolean,
        val onItemClick: (Task) -> Unit,
        val onCancelButtonClicked: (Task) -> Unit,
        val onCompleteButtonClicked: (Task) -> Unit,
    )

    override fun getItemViewType(position: Int): Int = getItem(position).status.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder =
        when (TaskStatus.values()[viewType]) {
            TaskStatus.PENDING -> TaskCardViewHolder(PendingBinding.inflate(inflater, parent, false))
            TaskStatus.IN_PROGRESS -> InProgressTaskViewHolder(InProgressBinding.inflate(inflater, parent, false))
            TaskStatus.COMPLETED -> CompletedTaskViewHolder(CompletedBinding.inflate(inflater, parent, false))
            TaskStatus.CANCELED -> CanceledTaskViewHolder(CanceledBinding.inflate(inflater, parent, false))
        }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.bind(
            ViewHolderData(
                task = getItem(position),
                translations = translations,
                buttonsVisible = buttonsVisible,
                onItemClick = { onItemClick(it) },
                onCancelButtonClicked = { onEditAction(it, translations ?: emptyList()) },
                onCompleteButtonClicked = { onStatusAction(it, translations ?: emptyList()) },
            )
        )
    }
}
