/*
 * Opens the attachment at the given index of a task's file list. An image opens in the image
 * viewer together with every other image in the list. Any other file is downloaded and opened
 * through the fragment's view model. Either way, the launched Job is returned.
 */
package tasks.detail

import android.content.Context

import com.app.argo.common.extensions.isImageUrl
import com.app.argo.tasks.ui.tasks.detail.TaskDetailFragment
import kotlinx.coroutines.Job

class FileOpenLambda(private val fragment: TaskDetailFragment) : (Int, List<String>) -> Job {

    override fun invoke(index: Int, files: List<String>): Job {
        val filePath: String = files.get(index)
        val isImage: Boolean = filePath.isImageUrl()
        if (isImage) {
            val imageUrls: java.util.ArrayList<String> = ArrayList()
            for (url in files) {
                if (url.isImageUrl()) {
                    imageUrls.add(url)
                }
            }
            // The viewer only gets the images, so the position is counted among them.
            val imageIndex: Int = files.take(index).count { it.isImageUrl() }
            return fragment.openDetailImages(imageUrls, imageIndex)


        } else {
            val context: Context = fragment.requireContext()
            return fragment.viewModel.downloadAndOpenFile(context, filePath)
        }
    }
}
