/*
 * Job completion handler that, on any outcome including failure or cancellation, launches on a new
 * main scope and restores the holder's file placeholder image.
 */
package app.tasks.ui

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ErrorPlaceholderLauncher(
    private val holder: FilesAdapter.FileViewHolder
) : Lambda<Unit>(1),
    Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        MainScope().launch {
            holder.binding.image.setImageResource(com.app.argo.data.R.drawable.attachment_file_placeholder)
        }
    }
}
