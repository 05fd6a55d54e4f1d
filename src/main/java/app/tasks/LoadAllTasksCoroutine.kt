/*
 * Reloads the first batch of tasks into the tasks view model and records paging state for later
 * loads.
 */
package app.tasks

import mappers.TaskMappers

class LoadAllTasksCoroutine(private val viewModel: TasksViewModel) {
    suspend fun execute() {
        // Nothing to load when a page is already loaded and no more remain
        if (!viewModel.hasMore && viewModel.offset > 0) return
        viewModel.loading.value = true
        // Offset is always 0; the flag is true only when nav is 1.
        val result = viewModel.taskUseCase.loadTasks(viewModel.nav == 1, null, 0)
        viewModel.loading.value = false
        // On failure or null tasks, the list, offset and hasMore keep their old values.
        if (result.isSuccess && result.tasks != null) {
            viewModel.tasks.value = result.tasks!!.map{
                TaskMappers.mapTask(it)
            }
            viewModel.offset = result.offset
            viewModel.hasMore = !result.isLastTasks
        }
    }
}
