/*
 * Opens the file behind a URL through the view model's chat use case, showing a stored copy found
 * under the URL's filename or else downloading it first.
 */
package app.issues

import android.content.Context
import com.app.argo.common.extensions.getFullFilenameFromUrl
import com.app.argo.domain.models.response.attachment.AttachmentFile

suspend fun downloadAndOpenFile(fileUrl : String, viewModel: IssuesViewModel, context: Context){
    val fileName = fileUrl.getFullFilenameFromUrl()
    val attachmentFile = AttachmentFile(0, fileUrl, "0")
    if (viewModel.chatUseCase.fileExists(context, fileName)){
        viewModel.chatUseCase.viewFile(context, attachmentFile)
    } else {
        viewModel.chatUseCase.downloadAndOpenFile(context, attachmentFile)
    }
}
