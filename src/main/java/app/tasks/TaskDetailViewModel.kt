/*
 * Backs a task detail screen: loadTask fetches one task and publishes it as a TaskDetailState
 * while toggling loading, and downloadAndOpenFile opens an attachment by its URL through the chat
 * use case. Both launch in viewModelScope and return that Job.
 */
package app.tasks

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.argo.common.extensions.getFullFilenameFromUrl
import com.app.argo.domain.models.response.attachment.AttachmentFile
import com.app.argo.domain.usecase_interfaces.IChatUseCase
import com.app.argo.domain.usecase_interfaces.ITaskUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mappers.TaskMappers
import models.TaskDetailState

class TaskDetailViewModel(
    private val taskUseCase: ITaskUseCase,
    private val chatUseCase: IChatUseCase
) : ViewModel() {

    val loading = MutableLiveData(false)
    /**
     * Stays unset until the first successful load, so observers receive nothing before then.
     */
    val taskDetail = MutableLiveData<TaskDetailState>()

    /**
     * Overlapping calls are not cancelled, so the last load to finish sets taskDetail and the
     * first to finish clears loading.
     */
    fun loadTask(taskId: Long) = viewModelScope.launch {
        loading.value = true
        val result = taskUseCase.loadTask(taskId)
        if (result.isSuccess) {
            // isSuccess is always true here. On failure, taskDetail keeps its previous value.
            taskDetail.value = TaskDetailState(
                result.isSuccess,
                result.task?.let { TaskMappers.mapTask(it) },
                result.attachments,
                result.history.map { TaskMappers.mapHistory(it) }
            )
        }
        // Runs whether or not the load succeeded.
        loading.value = false
    }

    /**
     * Runs on Dispatchers.IO, so the file check and the download stay off the main thread.
     */
    fun downloadAndOpenFile(context: Context, it: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            val filename = it.getFullFilenameFromUrl()
            val attachmentFile = AttachmentFile(0, it, "0")
            // Open the local copy if it is already downloaded
            if (chatUseCase.fileExists(context, filename)) {
                chatUseCase.viewFile(context, attachmentFile)
            } else {
                chatUseCase.downloadAndOpenFile(context, attachmentFile)
            }
        }
}
