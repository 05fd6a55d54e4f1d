/*
 * Deletes an attachment through the chat use case, then drops its file id from the view model's
 * image ids.
 */
package app.tasks

import com.app.argo.domain.models.response.attachment.Attachment
import com.app.argo.domain.models.response.tasks.TaskCreateImageId

class TaskCreateAttachmentRemover(
    private val viewModel: TaskCreateViewModel,
    private val attachment: Attachment
) {
    fun execute() {
        viewModel.chatUseCase.deleteAttachment(attachment)
        // A null idFile is matched as 0.
        viewModel.imageIds.remove(TaskCreateImageId(attachment.idFile ?: 0))
    }
}
