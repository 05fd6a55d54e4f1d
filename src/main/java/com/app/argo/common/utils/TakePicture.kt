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
 * Launched with Unit: the camera app writes the photo to a new file in the cache, shared through
 * the app's FileProvider. The result is that file's content Uri, or null when no photo was taken.
 */
class TakePicture : ActivityResultContract<Unit, Uri?>() {
    private var uri: Uri? = null

    override fun createIntent(context: Context, input: Unit): Intent {
        val file = File.createTempFile("photo_", ".jpg", context.cacheDir)
        // The authority must match the FileProvider declared as packageName + ".provider".
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        this.uri = uri
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) uri else null
}
