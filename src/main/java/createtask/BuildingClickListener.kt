package createtask

import android.view.View
import android.widget.AdapterView
import com.app.argo.domain.models.response.buildings.BuildingResultResponse
import com.app.argo.tasks.ui.tasks.create.CreateTaskFragment

/**
 * A pick in the create-task form's building list: stored as the task's building and as the filter
 * of the unit list, which is loaded again with the other lists.
 */
class BuildingClickListener(
    private val fragment: CreateTaskFragment,
    private val buildings: List<BuildingResultResponse>,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.viewModel.buildingFilterId = picked(parent!!, position, buildings) { it.name }.id
        fragment.viewModel.updateFilters()
        fragment.updateSubmitState(fragment)
    }
}
