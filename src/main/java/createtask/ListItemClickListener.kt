package createtask

import android.view.View
import android.widget.AdapterView
import com.app.argo.common.base.BaseActivity
import com.app.argo.common.getTranslate
import com.app.argo.domain.models.response.payments.ServiceTypeResultResponse
import com.app.argo.domain.models.response.projects.ProjectResultResponse
import com.app.argo.tasks.ui.tasks.create.CreateTaskFragment

/**
 * A pick in the create-task form's project list (kind 0) or service type list (kind 1). A project
 * is stored as the task's project and as the filter of the building and unit lists, which are
 * loaded again with the other lists; a service type is stored by its value.
 */
class ListItemClickListener(
    private val fragment: CreateTaskFragment,
    private val items: List<Any>,
    private val kind: Int,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> {
                viewModel.projectFilterId = picked(parent!!, position, items.filterIsInstance<ProjectResultResponse>()) { it.name }.id
                viewModel.updateFilters()
            }
            else -> {
                // The rows show the names translated with the host's translations.
                val translations = (fragment.requireActivity() as BaseActivity).translationsLiveData.value.orEmpty()
                viewModel.serviceTypeId = picked(parent!!, position, items.filterIsInstance<ServiceTypeResultResponse>()) { translations.getTranslate(it.name) }.value
            }
        }
        fragment.updateSubmitState(fragment)
    }
}

/**
 * The entry of [items] picked at [position] of the drop-down [parent], whose rows show [text] of each entry. Typed
 * letters filter the rows, so the position counts in the filtered list: the entry is found by its row's text, the
 * n-th one with that text when several show it.
 */
internal fun <T> picked(parent: AdapterView<*>, position: Int, items: List<T>, text: (T) -> String): T {
    val row = parent.getItemAtPosition(position)
    return items.filter { text(it) == row }[(0 until position).count { parent.getItemAtPosition(it) == row }]
}
