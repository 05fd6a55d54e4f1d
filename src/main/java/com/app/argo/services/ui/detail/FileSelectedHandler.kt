/*
 * Reacts to a picked attachment by recording the FILE scenario on the fragment, then downloading
 * that file through the fragment's view model on an IO coroutine.
 */
package com.app.argo.services.ui.detail

import androidx.lifecycle.viewModelScope
import com.app.argo.domain.models.response.attachment.AttachmentFile
import com.app.argo.domain.models.response.services.ServiceScriptType
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileSelectedHandler(
    val fragment: ServiceDetailFragment
): Lambda<Unit>(1), Function1<AttachmentFile, Unit> {
    override fun invoke(file: AttachmentFile) {
        fragment.trackScenario(
            ServiceScriptType.FILE.value
        )

        fragment.viewModel.apply {
            // Read before the launch, so requireContext runs on the calling thread and throws
            // there if the fragment is detached.
            val context = fragment.requireContext()
            viewModelScope.launch(context = Dispatchers.IO) {
                downloadFile(file, context)
            }
        }
    }
}
