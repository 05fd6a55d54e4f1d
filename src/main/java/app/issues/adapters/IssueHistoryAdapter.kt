/*
 * Shows the history entries of one issue: text, a timestamp built from the entry's date, the
 * status label matching its status, and a nested file list. setItems replaces all entries at once
 * and redraws every row. showFiles decides whether the file lists are visible. Its setter does not
 * notify, so the caller must redraw after changing it. Each bind builds a new IssueFilesAdapter,
 * which forwards taps to whatever filesClickListener holds at tap time.
 */
package app.issues.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.issues.model.IssueHistoryItem
import com.app.argo.ayianapa.R
import com.app.argo.ayianapa.databinding.IssueHistoryItemBinding
import com.app.argo.common.extractTimeFromDate
import com.app.argo.common.getDateDescription
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.models.TaskStatus
import kotlinx.coroutines.Job

class IssueHistoryAdapter(
    private val context: Context,
    private val sharedPrefManager: SharedPrefManager,
    private val tokenManager: TokenManager
) : RecyclerView.Adapter<IssueHistoryAdapter.IssueHistoryViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The adapter owns this list, and setItems copies the caller's entries into it, so later
     * changes to the caller's list do not show here.
     */
    private val items = mutableListOf<IssueHistoryItem>()
    var translations = listOf<AppTranslation>()
    var filesClickListener: ((Int, List<String>) -> Job?)? = null
    /**
     * Read only while binding, so a change shows only after a notify or a setItems call.
     */
    var showFiles = true

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<IssueHistoryItem>?) {
        // The qualifier separates the field from the parameter of the same name. A null argument
        // leaves the list empty.
        this@IssueHistoryAdapter.items.clear()
        this@IssueHistoryAdapter.items.addAll(items ?: listOf())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Задаёт информацию в значения элементов макета
     * @param holder - Холдер
     * @param position - Позиция
     */
    override fun onBindViewHolder(holder: IssueHistoryViewHolder, position: Int) {
        val item = items[position]
        item.let { v ->
            with(holder.binding) {
                historyItemText.text = v.text
                // Empty text hides the line instead of leaving a blank gap.
                historyItemText.visibility = if (v.text.isEmpty()) View.GONE else View.VISIBLE
                historyItemDate.text = v.date
                // Each label is visible only for its own status, and the others stay INVISIBLE but
                // keep their space. A status outside these four leaves all labels hidden.
                taskStatusPending.visibility =
                    if (v.status != TaskStatus.PENDING) View.INVISIBLE else View.VISIBLE
                taskStatusInProgress.visibility =
                    if (v.status != TaskStatus.IN_PROGRESS) View.INVISIBLE else View.VISIBLE
                taskStatusCanceled.visibility =
                    if (v.status != TaskStatus.CANCELED) View.INVISIBLE else View.VISIBLE
                taskStatusComplete.visibility =
                    if (v.status != TaskStatus.COMPLETED) View.INVISIBLE else View.VISIBLE
                taskStatusPending.text = getTranslate(translations, "tasks.pending")
                taskStatusComplete.text = getTranslate(translations, "tasks.completed")
                taskStatusCanceled.text = getTranslate(translations, "tasks.canceled")
                taskStatusInProgress.text = getTranslate(translations, "tasks.in_progress")
                // The date label set above is overwritten here with the extracted time, a space,
                // then the date description built with the pattern "dd MMMM yyyy".
                val time = extractTimeFromDate(v.date)
                val dateDescription = getDateDescription(translations, "dd MMMM yyyy", v.date)
                historyItemDate.text = "%s %s".format(time, dateDescription)

                // showFiles applies to every row alike, so one flag hides or shows all file lists.
                filesRecycler.visibility = if (showFiles) View.VISIBLE else View.GONE
                val fileRecyclerAdapter =
                    IssueFilesAdapter(
                        context,
                        sharedPrefManager,
                        tokenManager,
                        inflater
                    ) { position: Int, images: List<String> ->
                        filesClickListener?.invoke(position, images)
                    }
                // Each row gets a fresh adapter and this entry's files, so recycled rows never
                // keep another entry's attachments.
                fileRecyclerAdapter.submitList(v.files)
                filesRecycler.adapter = fileRecyclerAdapter
            }
        }
    }

    /**
     * Создаёт экземпляр холдера, который хранит ссылки на элементы, содержащиеся в макете
     * @param parent - Родительский макет, куда будет добавлено представление
     * @param viewType - Тип и вид представления (можно использовать, чтобы возвращать из этого метода разные типы холдеров)
     * @return IssueHistoryViewHolder - Экземпляр холдера
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueHistoryViewHolder {
        val view = inflater.inflate(R.layout.issue_history_item, parent, false)

        return IssueHistoryViewHolder(
            IssueHistoryItemBinding.bind(view)
        )
    }

    /**
     * Владелец представления, хранящий ссылки на элементы в макете
     */
    inner class IssueHistoryViewHolder(val binding: IssueHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
