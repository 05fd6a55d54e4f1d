/*
 * Error callback that ignores the throwable, null included, and on the main thread sets the file
 * holder's image to the attachment placeholder.
 */
package app.issues.adapters

import com.app.argo.data.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FileImageErrorHandler(
    private val holder: IssueFilesAdapter.FileViewHolder
) : (Throwable?) -> Unit {

    override fun invoke(exception: Throwable?) {
        MainScope()
            .launch {
                holder.binding.image.setImageResource(R.drawable.attachment_file_placeholder)
            }
    }
}
