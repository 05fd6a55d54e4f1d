/*
 * Downloads a file with a blocking OkHttp call and copies the body into a new temp file named
 * after the URL. The request targets the files base URL from SharedPrefManager plus the path minus
 * its first character. A 2xx response with a body yields the file; otherwise the file is deleted
 * and null returned. Progress is only logged.
 */
package com.app.argo.data.remote.network

import com.app.argo.common.extensions.getFilenameFromUrl
import com.app.argo.common.extensions.getFilenameSuffixFromUrl
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

class DownloadFile(private val okHttpClient: OkHttpClient, private val sharedPrefManager: SharedPrefManager) {
    private val BUFFER_LENGTH_BYTES = 1024 * 15 // 15 KB

     suspend fun downloadFile(url: String): File? {
        // Drops the path's first character, e.g. base B/ plus /docs/a.pdf gives B/docs/a.pdf; an
        // empty url throws StringIndexOutOfBoundsException.
        val fullUrl = "${sharedPrefManager.getUrlForFiles()}${url.substring(1)}"
        val request = Request.Builder().url(fullUrl).build()

        // execute() blocks the current thread despite the suspend signature.
        val response: Response = okHttpClient.newCall(request).execute()
        // use closes the response and its body stream on every exit, exceptions included.
        return response.use {
        val body: ResponseBody? = response.body

        val responseCode: Int = response.code


        val name = url.getFilenameFromUrl()
        val suffix = url.getFilenameSuffixFromUrl(dot = true)

        // The temp file is created before the status check; a failed response deletes it and
        // returns null, a successful one returns it.
        val file = File.createTempFile(name, suffix)

        if (responseCode in 200..299 && (body != null)) {
            val contentLength = body.contentLength()

            val inputStream = body.byteStream()
            FileOutputStream(file).use { outputStream ->
                val data = ByteArray(BUFFER_LENGTH_BYTES)
                var count = 0L
                var progress: Int
                var read = inputStream.read(data)
                while (read >= 0) {
                    outputStream.write(data, 0, read)

                    count += read
                    // Percent of the advertised length, e.g. 30720 of 61440 bytes gives 50.
                    progress = (count * 100 / contentLength).toInt()
                    read = inputStream.read(data)
                    Timber.d("\n\n Percent: $progress")
                }
            }
            file
        } else {
            file.delete()
            null
        }
        }
    }
}
