/*
 * Lists issue groups. Each card shows a translated service name, a number and a nested history
 * list, backed by a new IssueHistoryAdapter on every bind. A collapsed card shows only the first
 * history entry, with its files hidden. The toggle switches between that and the whole history
 * with files shown. The expansion flag lives on the holder and is reset to collapsed on each bind,
 * so it does not survive scrolling or rebinding. The adapter copies translations and
 * filesClickListener into each history adapter at bind time, so a change reaches only cards bound
 * after it.
 */
package app.issues.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.issues.model.IssueGroup
import com.app.argo.ayianapa.R
import com.app.argo.ayianapa.databinding.ItemClientIssueBinding
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import kotlinx.coroutines.Job

class IssueAdapter(
    private val context: Context,
    private val sharedPrefManager: SharedPrefManager,
    private val tokenManager: TokenManager,
    var filesClickListener: ((Int, List<String>) -> Job?)? = null
) : ListAdapter<IssueGroup, IssueAdapter.IssueViewHolder>(TaskDiffCallback()) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var historyRecycler: RecyclerView? = null
    var translations = listOf<AppTranslation>()
    /**
     * Создаёт экземпляр холдера, который хранит ссылки на элементы, содержащиеся в макете
     * @param parent - Родительский макет, куда будет добавлено представление
     * @param viewType - Тип и вид представления (можно использовать, чтобы возвращать из этого метода разные типы холдеров)
     * @return IssueViewHolder - Экземпляр холдера
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueViewHolder {
        val view = inflater.inflate(R.layout.item_client_issue, parent, false)

        return IssueViewHolder(
            ItemClientIssueBinding.bind(view)
        )
    }

    /**
     * Задаёт информацию в значения элементов макета
     * @param holder - Холдер
     * @param position - Позиция
     */
    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) {
        val task = getItem(position)
        with(holder) {
            with(binding) {
                expanded = false
                buttonExpandToggle.setImageResource(R.drawable.expand_more_icon)
                holder.task = task
                // The toggle shows only when there is more than one history entry, and null
                // history counts as zero: two entries show it, one hides it.
                buttonExpandToggle.visibility = if ((task.history?.size ?: 0) > 1) View.VISIBLE else View.GONE
                issueName.text = getTranslate(translations, task.serviceType ?: "")
                // For id 42 this gives "№42".
                issueNumber.text = String.format("№%d", task.id)

                // A new history adapter per bind keeps a recycled card from showing the history or
                // file state of the issue it held before.
                holder.historyAdapter = IssueHistoryAdapter(
                    context,
                    sharedPrefManager,
                    tokenManager
                )
                historyAdapter?.run {
                    // The flag was just reset above, so this always hides files on bind.
                    showFiles = holder.expanded
                    notifyDataSetChanged()
                }
                holder.historyAdapter?.translations = translations
                holder.historyAdapter?.filesClickListener = filesClickListener
                // In the collapsed view only the first history entry is listed, and an empty or
                // null history leaves the nested list empty.
                task.history?.firstOrNull()?.let {
                    holder.historyAdapter?.setItems(listOf(it))
                }
                issueHistoryRecycler.adapter = holder.historyAdapter
                // The handler captures this bind's task, so each rebind replaces it with a handler
                // for the current issue.
                buttonExpandToggle.setOnClickListener {
                    // The flag is flipped before the item list is replaced, so setItems' full
                    // redraw binds rows with the new showFiles value.
                    holder.expanded = !holder.expanded
                    holder.historyAdapter?.showFiles = holder.expanded
                    holder.historyAdapter?.notifyDataSetChanged()
                    if (holder.expanded) {
                        holder.historyAdapter?.setItems(task.history ?: listOf())
                        binding.buttonExpandToggle.setImageResource(R.drawable.expand_less_icon)
                    } else {
                        // Collapsing goes back to the first entry only, the same list the bind
                        // shows; getOrNull keeps an empty history from throwing.
                        holder.historyAdapter?.setItems(
                            task.history?.getOrNull(0)?.let {
                                listOf(
                                    it
                                )
                            }
                                ?: listOf()
                        )
                        binding.buttonExpandToggle.setImageResource(R.drawable.expand_more_icon)
                    }
                }
            }
        }
    }

    /**
     * Владелец представления, хранящий ссылки на элементы в макете
     */
    inner class IssueViewHolder(val binding: ItemClientIssueBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var task: IssueGroup? = null
        var expanded = false
        var historyAdapter: IssueHistoryAdapter? = null
    }
}
