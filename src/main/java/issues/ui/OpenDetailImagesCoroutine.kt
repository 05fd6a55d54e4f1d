/*
 * Coroutine body that opens the image viewer dialog from the issues screen. It looks up the
 * translated back and "of" labels, then adds an InventoryDetailImagesDialogFragment through the
 * parent fragment manager. The image list and starting index go into the dialog's arguments.
 * openDetailImages is not a suspend function, so invoke finishes without suspending.
 */
package issues.ui

import android.os.Bundle
import androidx.fragment.app.commit
import com.app.argo.common.getTranslate
import com.app.argo.issues.ui.client_issues.IssuesFragment
import com.app.argo.profile.ui.InventoryDetailImagesDialogFragment
import kotlinx.coroutines.CoroutineScope

internal class OpenDetailImagesCoroutine(private val fragment:IssuesFragment, private val images:List<String>, private val index:Int) : suspend (CoroutineScope) -> Unit {
    // As a coroutine body for a launch, as the issues screen starts it.
    override suspend fun invoke(scope: CoroutineScope) = openDetailImages()

    fun openDetailImages(){
        val btnBack = getTranslate(fragment.translations, "button.back")
        val of = getTranslate(fragment.translations, "title.of")

        fragment.parentFragmentManager.commit {
            val bundle = Bundle()
            bundle.putString("argOf", of)
            bundle.putString("argBack", btnBack)
            bundle.putStringArray("argImages", images.toTypedArray())
            bundle.putInt("argCurrentIndex", index)
            // The dialog is added by class together with the bundle, so the fragment manager
            // creates the instance and passes the bundle to it as its arguments.
            add(
                InventoryDetailImagesDialogFragment::class.java,
                bundle,
                "InventoryDetailImagesDialogFragment"
            )
        }
    }
}
