package app.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tasks.Task
import com.app.argo.domain.models.TaskStatus
import com.app.argo.domain.usecase_interfaces.ITaskUseCase
import kotlinx.coroutines.launch
import mappers.TaskMappers

class TasksViewModel(
    val taskUseCase: ITaskUseCase
) : ViewModel() {

    val loading = MutableLiveData(false)
    /**
     * Each emission is one page; the list screen appends it to what it already shows.
     */
    val tasks = MutableLiveData<List<Task>>()
    var hasMore = true
    var offset = 0
    /**
     * 0 lists all tasks, 1 only the tasks for this employee.
     */
    var nav = 0
    /**
     * Null lists tasks of every status.
     */
    var statusFilter: TaskStatus? = null

    fun loadTasks() = viewModelScope.launch {
        // Once the end is reported after at least one page, further calls do nothing. At offset 0
        // a load still runs.
        if (!hasMore && offset > 0) return@launch
        loading.value = true
        val result = taskUseCase.loadTasks(nav == 1, statusFilter, offset)
        loading.value = false
        // On failure the tasks shown stay as they were.
        val loaded = result.tasks
        if (result.isSuccess && loaded != null) {
            tasks.value = loaded.map { TaskMappers.mapTask(it) }
            // The next call continues from the offset the use case returned.
            offset = result.offset
            hasMore = !result.isLastTasks
        }
    }

    fun loadAllTasks() = viewModelScope.launch {
        LoadAllTasksCoroutine(this@TasksViewModel).execute()
    }

    fun stopLoading() {
        loading.value = false
    }
}
