package app.tasks2

import com.app.argo.domain.models.requests.CreateTaskRequest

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
