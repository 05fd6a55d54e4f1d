/*
 * Downloads a file through a Retrofit call and streams its body into a temp file named after the
 * URL, reporting whole-percent progress to a callback. A non-2xx response or a missing body is
 * thrown as HttpException rather than returned as null.
 */
package com.app.argo.data.remote.network

import com.app.argo.common.extensions.getFilenameFromUrl
import com.app.argo.common.extensions.getFilenameSuffixFromUrl
import com.app.argo.data.remote.ApiService
import okhttp3.ResponseBody
import org.koin.java.KoinJavaComponent.inject
import retrofit2.HttpException
import retrofit2.awaitResponse
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

class FilesDataSource {
    private val apiService: ApiService by inject(ApiService::class.java)

    suspend fun downloadFile(
        url: String,
        onProgress: (progress: Int) -> Unit
    ): File {
        val response = apiService.downloadFileWithProgress(url).awaitResponse()

        val data: ResponseBody? = response.body()

        if (!response.isSuccessful || data == null) {
            throw HttpException(response)
        }

        val name = url.getFilenameFromUrl()
        val suffix = url.getFilenameSuffixFromUrl(dot = true)

        val file = File.createTempFile(name, suffix)

        data.byteStream().use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                val buffer = ByteArray(1024 * 15)
                var total: Long = 0
                val fileSize = data.contentLength()
                var count: Int
                var progress = 0
                while ((inputStream.read(buffer).also { count = it }) != -1) {
                    outputStream.write(buffer, 0, count)
                    total += count.toLong()
                    // The callback fires only when the integer percent rises, so each value is
                    // reported at most once and in ascending order. For example, a first read of
                    // 15360 bytes of a 100000-byte file reports 15.
                    val currentProgress = (total * 100 / fileSize).toInt()
                    if (progress < currentProgress) {
                        progress = currentProgress
                        onProgress(progress)
                    }
                }
            }
        }

        Timber.d("\n\n Скачано!")

        return file
    }
}
