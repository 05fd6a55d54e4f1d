package app.tasks

import com.app.argo.domain.models.requests.CreateTaskRequest
import kotlinx.coroutines.CoroutineScope

suspend fun TaskCreateViewModel.addTaskCoroutine(
    name: String,
    description: String,
    idFiles: List<Int>,
    idStatus: Int,
    idExecutor: Int?,
    idClient: Int,
    idProject: Int,
    strictControl: Boolean,
) {
    val task = CreateTaskRequest(
        name,
        description,
        idFiles,
        idStatus,
        idExecutor,
        idClient,
        idProject,
        strictControl,
        imageIds,
    )
    taskUseCase.createTask(task)
}

/**
 * The task creation as a coroutine body for a launch, as the create-task form's add button starts
 * it: performers, unit, client, service type, price and the inform-the-client flag in the order of
 * the request.
 */
class AddTaskCoroutine(
    private val viewModel: TaskCreateViewModel,
    private val name: String,
    private val description: String,
    private val performers: List<Int>,
    private val unit: Int,
    private val client: Int?,
    private val serviceType: Int,
    private val price: Int,
    private val informClient: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.addTaskCoroutine(name, description, performers, unit, client, serviceType, price, informClient)
}
