/*
 * Shows InventoryDetailImagesDialogFragment for a list of image URLs, starting at currentIndex. It
 * runs in the fragment's lifecycleScope, so the coroutine is cancelled when that lifecycle ends.
 */
package tasks.detail

import androidx.core.os.bundleOf
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope

import com.app.argo.common.getTranslate
import com.app.argo.profile.ui.InventoryDetailImagesDialogFragment
import com.app.argo.tasks.ui.tasks.detail.TaskDetailFragment

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun TaskDetailFragment.openDetailImages(imageUrls: List<String>, currentIndex: Int): Job = lifecycleScope.launch {
    // A null translations list is treated as empty rather than skipping the lookup.
    val ofStr: String = (translations ?: emptyList()).getTranslate("title.of")
    val backStr: String = (translations ?: emptyList()).getTranslate("button.back")
    parentFragmentManager.commit {
        // The dialog is added through parentFragmentManager under a fixed tag, with the URLs
        // passed as a String array.
        add<InventoryDetailImagesDialogFragment>(
            "InventoryDetailImagesDialogFragment",
            bundleOf(
                "argBack" to backStr,
                "argOf" to ofStr,
                "argImages" to imageUrls.toTypedArray(),
                "argCurrentIndex" to currentIndex
            )
        )
    }
}
