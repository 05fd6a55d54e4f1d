/*
 * Declares file operations: opening files for viewing, downloading a URL while reporting progress
 * and LoadStatus to a callback, checking existence, and building upload bodies that report
 * progress through UploadCallback.
 */
package com.app.argo.domain.manager_interfaces

import android.content.Context
import android.net.Uri
import com.app.argo.domain.enums.LoadStatus
import java.io.File
import okhttp3.RequestBody

interface FileManager {
    suspend fun openFileForViewing(context: Context, path: String)

    fun openToViewing(context: Context, file: File?)

    suspend fun downloadFile(context: Context, url: String, callback: (progress: Int, loadStatus: LoadStatus) -> Unit)

    fun getRequestBodyWithProgress(context: Context, id: String, file: File, mimeType: String, uri: Uri, callback: UploadCallback): RequestBody

    fun fileExists(context: Context, fullFilename: String): Boolean
}
