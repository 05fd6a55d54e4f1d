package taskactions

import android.content.Intent
import com.app.argo.tasks.ui.dialogs.ChooseOption
import com.app.argo.tasks.ui.tasks.TasksActionBottomSheetFragment

/**
 * Opens the attachment source chosen for the task status sheet, as its attach menu does: media
 * (images and videos), a document, or a new photo.
 */
class TasksActionOptionListener(
    private val fragment: TasksActionBottomSheetFragment
) : (ChooseOption) -> Unit {
    override fun invoke(option: ChooseOption) {
        when (option) {
            ChooseOption.Media -> fragment.pickMediaLauncher.launch(
                Intent.createChooser(
                    Intent(Intent.ACTION_GET_CONTENT).apply {
                        type = "*/*"
                        putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                    },
                    fragment.attachMediaLabel
                )
            )
            ChooseOption.Documents -> fragment.pickDocLauncher.launch("*/*")
            ChooseOption.Photo -> fragment.takePictureLauncher.launch(Unit)
        }
    }
}
