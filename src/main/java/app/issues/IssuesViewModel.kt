/*
 * Holds a paged list of issues and fills it from the task use case. loadIssues requests one page
 * for the current forClient flag and offset. It maps each task into an IssueGroup with its status
 * history, then stores the next offset and whether more pages remain. Setting offset back to 0
 * restarts from the first page. chatUseCase is not called here but is reached from outside by
 * downloadAndOpenFile.
 */
package app.issues

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.issues.model.IssueGroup
import app.issues.model.IssueHistoryItem
import com.app.argo.domain.models.TaskStatus
import com.app.argo.domain.usecase_interfaces.IChatUseCase
import com.app.argo.domain.usecase_interfaces.ITaskUseCase
import kotlinx.coroutines.launch

class IssuesViewModel(
    val taskUseCase: ITaskUseCase,
    val chatUseCase: IChatUseCase
) : ViewModel() {

    val loading = MutableLiveData(false)
    val error = MutableLiveData(false)
    var hasMore = true
    var offset = 0
    val issues = MutableLiveData<List<IssueGroup>>(emptyList())
    var forClient = false

    fun loadIssues() = viewModelScope.launch {
        // Stops only once a later page reported the end; with offset 0 the request always runs,
        // even if hasMore is false.
        if (!hasMore && offset > 0) return@launch
        loading.value = true
        val requestIssues = taskUseCase.loadTasksForClient(forClient, offset)
        // On failure the current list, offset and hasMore stay as they were.
        if (!requestIssues.isSuccess || requestIssues.tasks == null) {
            error.value = true
            loading.value = false
            return@launch
        }
        loading.value = false
        // Status names are matched against lowercase enum names, and unknown or missing ones fall
        // back to COMPLETED; a null price shows as 0.00, formatted with two decimals in the
        // default locale.
        val iss = requestIssues.tasks?.map { item ->
            val status = TaskStatus.values()
                .firstOrNull { it.name.lowercase() == item.status } ?: TaskStatus.COMPLETED
            return@map IssueGroup(
                id = item.id,
                name = item.name,
                status = status,
                createdAt = item.createdAt,
                unit = item.unit?.name ?: "",
                performers = item.performer?.map { v -> "${v?.firstName} ${v?.lastName}" },
                client = "${item.client?.firstName} ${item.client?.lastName}",
                project = item.project?.name ?: "",
                building = item.building?.name ?: "",
                description = item.description ?: "",
                forMe = item.forMe,
                serviceType = item.serviceType?.name,
                informClientViaPush = item.isInformClientViaPush,
                price = "${String.format("%.2f", item.price ?: 0f)}",
                history = item.statusesHistory?.map { v ->
                    IssueHistoryItem(
                        date = v.createdAt,
                        text = v.comment ?: "",
                        status = TaskStatus.values()
                            .firstOrNull { i -> i.name.lowercase() == v.newStatus }
                            ?: TaskStatus.COMPLETED,
                        files = v.files?.map { it.url } ?: emptyList()
                    )
                }
            )
        }
        // Each call replaces the list with this page's groups.
        issues.value = iss
        error.value = false
        offset = requestIssues.offset
        hasMore = !requestIssues.isLastTasks
    }

}
