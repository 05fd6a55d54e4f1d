/*
 * Renders a task's history as rows, each with text, a timestamp, one status badge and a nested
 * list of files. onBindViewHolder builds a FilesAdapter per bind, feeding it the row's files and a
 * FilesUpdateAction that routes file selections back to onFilesSelected. onCreateViewHolder
 * resolves each child view by id and throws naming the first one missing.
 */
package app.tasks.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.argo.ayianapa.databinding.TaskHistoryItemBinding
import app.tasks.TaskHistoryItem
import com.app.argo.ayianapa.R
import com.app.argo.common.getDateDescription
import com.app.argo.common.getTranslate
import com.app.argo.common.extractTimeFromDate
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.models.TaskStatus
import kotlinx.coroutines.Job

class TaskHistoryAdapter(
    private val context: Context,
    private val sharedPrefManager: SharedPrefManager,
    private val tokenManager: TokenManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only when FilesUpdateAction is invoked, so it may be assigned after rows are bound; its
     * Job? result goes back to that caller.
     */
    var onFilesSelected: ((position: Int, images: List<String>) -> Job?)? = null
    private val inflater = LayoutInflater.from(context)
    /**
     * Public and mutable; the caller changes it directly and must notify the adapter, since
     * nothing in this class calls a notify method.
     */
    val items = ArrayList<TaskHistoryItem>()
    var translations = listOf<AppTranslation>()
    /**
     * Applied in onBindViewHolder, so a change shows only in rows bound after it.
     */
    var showFiles = true

    inner class TaskHistoryViewHolder(val binding: TaskHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as TaskHistoryViewHolder).run {
            val item = items[position]
            binding.historyItemText.text = item.text
            // Only an empty string hides the text; whitespace-only text stays visible.
            binding.historyItemText.visibility = if (item.text.isEmpty()) View.GONE else View.VISIBLE
            binding.historyItemDate.text = item.date
            // At most one badge is visible, the one matching item.status; for any other status all
            // four stay INVISIBLE, keeping their layout space.
            binding.taskStatusPending.visibility = if (item.status != TaskStatus.PENDING) View.INVISIBLE else View.VISIBLE
            binding.taskStatusInProgress.visibility = if (item.status != TaskStatus.IN_PROGRESS) View.INVISIBLE else View.VISIBLE
            binding.taskStatusCanceled.visibility = if (item.status != TaskStatus.CANCELED) View.INVISIBLE else View.VISIBLE
            binding.taskStatusComplete.visibility = if (item.status != TaskStatus.COMPLETED) View.INVISIBLE else View.VISIBLE

            // Labels are fetched from translations on every bind, so replacing translations takes
            // effect at the next bind.
            binding.taskStatusPending.text = getTranslate(translations, "tasks.pending")
            binding.taskStatusComplete.text = getTranslate(translations, "tasks.completed")
            binding.taskStatusCanceled.text = getTranslate(translations, "tasks.canceled")
            binding.taskStatusInProgress.text = getTranslate(translations, "tasks.in_progress")

            val time = extractTimeFromDate(item.date)
            val date = getDateDescription(translations, "dd MMMM yyyy", item.date)
            // Overwrites the raw date set above with the time followed by the translated date
            // description.
            binding.historyItemDate.text = "%s %s".format(time, date)

            binding.filesRecycler.visibility = if (showFiles) View.VISIBLE else View.GONE
            // A new FilesAdapter is built on each bind, so nested list state does not survive
            // rebinding; each one gets a FilesUpdateAction bound to this adapter.
            val adapter = FilesAdapter(
                context, sharedPrefManager, tokenManager, inflater, FilesUpdateAction(this@TaskHistoryAdapter)
            )
            adapter.submitList(item.files)
            binding.filesRecycler.adapter = adapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val sortMenuView = inflater.inflate(R.layout.task_history_item,parent,false)
        // Tracks the id of the first required view that is missing from the layout
        var missingId = R.id.files_recycler
        // missingId is advanced before each lookup, so a null result leaves it naming the view
        // that failed.
        val filesRecycler: RecyclerView? = sortMenuView.findViewById(R.id.files_recycler)
        if (filesRecycler != null) {
            missingId = R.id.history_item_date
            val historyItemDate: TextView? = sortMenuView.findViewById(R.id.history_item_date)
            if (historyItemDate != null) {
                missingId = R.id.history_item_text
                val historyItemText: TextView? = sortMenuView.findViewById(R.id.history_item_text)
                if (historyItemText != null) {
                    missingId = R.id.task_status_canceled
                    val taskStatusCanceled: TextView? = sortMenuView.findViewById(R.id.task_status_canceled)
                    if (taskStatusCanceled != null) {
                        missingId = R.id.task_status_complete
                        val taskStatusComplete: TextView? = sortMenuView.findViewById(R.id.task_status_complete)
                        if (taskStatusComplete != null) {
                            missingId = R.id.task_status_in_progress
                            val taskStatusInProgress: TextView? =
                                sortMenuView.findViewById(R.id.task_status_in_progress)
                            if (taskStatusInProgress != null) {
                                missingId = R.id.task_status_pending
                                val taskStatusPending: TextView? = sortMenuView.findViewById(R.id.task_status_pending)
                                if (taskStatusPending != null) {
                                    return TaskHistoryViewHolder(
                                        TaskHistoryItemBinding(
                                            sortMenuView as ConstraintLayout,
                                            filesRecycler,
                                            historyItemDate,
                                            historyItemText,
                                            taskStatusCanceled,
                                            taskStatusComplete,
                                            taskStatusInProgress,
                                            taskStatusPending
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups returned null.
        val resourceName = sortMenuView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
