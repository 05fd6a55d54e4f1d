/*
 * Deletes one attachment by passing it to the chat use case.
 */
package app.tasks

import com.app.argo.domain.models.response.attachment.Attachment

fun TaskActionViewModel.deleteAttachmentCoroutine(file: Attachment) =
    chatUseCase.deleteAttachment(file)
