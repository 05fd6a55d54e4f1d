/*
 * Serves the create-task screen in two ways. When window insets arrive, it lifts the add and back
 * buttons above the navigation bar. When a file is picked, it turns the Uri into an Attachment and
 * passes it to the fragment's viewModel. Both paths read state from the shared CreateTaskFragment,
 * and requireContext throws if that fragment is detached.
 */
package tasks.ui.attachment

import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.app.argo.domain.models.response.attachment.Attachment
import com.app.argo.tasks.ui.tasks.create.CreateTaskFragment
import android.content.res.Resources

class AttachmentPickerCallback(private val fragment: CreateTaskFragment): ActivityResultCallback<Uri?>, OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top

        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        with (fragment.viewBinding) {
            val paramsAdd = btnAdd.layoutParams as ConstraintLayout.LayoutParams
            // The margin is 16dp, scaled by the system display density, plus the navigation bar
            // inset. For example, a density of 2.0 and a 48px bar give 32 + 48 = 80px.
            paramsAdd.bottomMargin = (16 * Resources.getSystem().displayMetrics.density).toInt() + bottom
            btnAdd.layoutParams = paramsAdd

            val paramsBack = btnBack.layoutParams as ConstraintLayout.LayoutParams
            paramsBack.bottomMargin = bottom + (16 * Resources.getSystem().displayMetrics.density).toInt()
            btnBack.layoutParams = paramsBack
        }
        // Returning CONSUMED stops these insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onActivityResult(result: Uri?) {
        // A null result carries no file, so nothing is added.
        if (result != null) {
            val returnCursor = fragment.requireContext().contentResolver.query(result, null, null, null, null)
            // use closes the cursor once the block ends, even if the block throws.
            returnCursor.use { cursor ->
                val type = fragment.requireContext().contentResolver.getType(result)
                val nameIndex = cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                // The display name and size are read from the first row.
                cursor.moveToFirst()
                val name = cursor.getString(nameIndex)
                val size = cursor.getLong(sizeIndex)
                fragment.viewModel.addAttachment(
                    fragment.requireContext(),
                    Attachment(
                        uri = result,
                        mimeType = type,
                        nameFile = name,
                        sizeFile = size,
                        path = result.toString()
                    )
                )
            }
        }
    }

}
