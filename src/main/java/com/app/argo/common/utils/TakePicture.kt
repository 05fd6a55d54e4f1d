package com.app.argo.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import java.io.File

/**
 * Takes a photo with the camera app into a new file in the cache directory (shared through the
 * app's FileProvider) and returns that file's content Uri, or null when no photo was taken.
 */
class TakePicture : ActivityResultContract<Unit, Uri?>() {

    /**
     * The Uri handed to the camera by the last createIntent; the result refers to it.
     */
    private var photoUri: Uri? = null

    override fun createIntent(context: Context, input: Unit): Intent {
        val file = File(context.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        photoUri = uri
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) photoUri else null
}
