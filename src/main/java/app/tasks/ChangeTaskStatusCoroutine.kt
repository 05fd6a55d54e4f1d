/*
 * Changes a task's status with current attachments, raising isLoading around the call and posting
 * the outcome to statusChanged.
 */
package app.tasks

import com.app.argo.domain.models.TaskStatus

suspend fun TaskActionViewModel.changeTaskStatusCoroutine(taskId: Long, status: TaskStatus, comment: String) {
    // No attachment list yet counts as none.
    val attachmentFiles = this.attachments.value ?: emptyList()
    isLoading.postValue(true)
    val isSuccess = taskUseCase.changeTaskStatus(taskId, status, comment, attachmentFiles)
    isLoading.postValue(false)
    statusChanged.postValue(isSuccess)
}
