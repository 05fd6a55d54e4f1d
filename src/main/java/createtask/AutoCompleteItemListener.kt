package createtask

import android.view.View
import android.widget.AdapterView
import clients.ClientsAdapter
import com.app.argo.domain.models.response.units.UnitResultResponse
import com.app.argo.tasks.ui.tasks.create.CreateTaskFragment

/**
 * A pick in the create-task form's client or unit list. A client becomes the filter of the other
 * lists, which are loaded again; a unit is stored as the task's unit.
 */
class AutoCompleteItemListener private constructor(
    private val fragment: CreateTaskFragment,
    private val clients: ClientsAdapter?,
    private val units: List<UnitResultResponse>?,
) : AdapterView.OnItemClickListener {

    constructor(clients: ClientsAdapter, fragment: CreateTaskFragment) : this(fragment, clients, null)

    constructor(fragment: CreateTaskFragment, units: List<UnitResultResponse>) : this(fragment, null, units)

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val viewModel = fragment.viewModel
        if (clients != null) {
            // The adapter's item at the position: the position counts in the filtered list.
            viewModel.clientFilterId = clients.getItem(position)?.id
            viewModel.updateFilters()
        } else if (units != null) {
            viewModel.unitFilterId = picked(parent!!, position, units) { it.name }.id
        }
        fragment.updateSubmitState(fragment)
    }
}
