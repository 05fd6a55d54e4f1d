package createtask

import android.view.View
import android.widget.AdapterView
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
                viewModel.projectFilterId = (items[position] as ProjectResultResponse).id
                viewModel.updateFilters()
            }
            else -> viewModel.serviceTypeId = (items[position] as ServiceTypeResultResponse).value
        }
        fragment.updateSubmitState(fragment)
    }
}
