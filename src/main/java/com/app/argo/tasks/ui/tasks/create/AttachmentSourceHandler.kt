/*
 * Maps the source the user picks to one of the fragment's three launchers: an image picker, a
 * document picker accepting several files of any MIME type, or the camera. The fragment's
 * registered callbacks receive whatever comes back.
 */
package com.app.argo.tasks.ui.tasks.create

import android.content.Intent
import android.provider.MediaStore
import com.app.argo.tasks.ui.dialogs.ChooseOption

class AttachmentSourceHandler(
    private val fragment: CreateTaskFragment
) : (ChooseOption) -> Unit {
    override fun invoke(option: ChooseOption) {
        // A value matching none of the three branches does nothing.
        when {
            option == ChooseOption.Media -> {
                val pickIntent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                pickIntent.type = "image/*"
                fragment.pickImageLauncher.launch(pickIntent, null)
            }
            option == ChooseOption.Documents -> {
                fragment.pickDocLauncher.launch("*/*", null)
            }
            option == ChooseOption.Photo -> {
                fragment.takePhotoLauncher.launch(Unit, null)
            }
        }
    }
}
