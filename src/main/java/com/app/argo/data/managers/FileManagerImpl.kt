/*
 * Downloads server files to local storage and opens them in a viewer, and builds upload bodies
 * that report progress. Each download path joins a base URL from sharedPrefManager to the caller's
 * path with its first character dropped. One path saves the API response to a temp file and hands
 * it to a viewer app through a FileProvider content URI. Another gives the transfer to the system
 * DownloadManager and polls it every 500 ms for progress, while a third copies a response into a
 * temp file and reports percentages as it goes. Uploads read a content URI in chunks and post
 * progress to the main thread through the inner classes.
 */
package com.app.argo.data.managers

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.app.argo.common.extensions.getFilenameFromUrl
import com.app.argo.common.extensions.getFilenameSuffixFromUrl
import com.app.argo.common.extensions.getFullFilenameFromUrl
import com.app.argo.data.remote.ApiService
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.manager_interfaces.FileManager
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.manager_interfaces.UploadCallback
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import timber.log.Timber
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.BufferedSink
import org.koin.java.KoinJavaComponent.inject
import retrofit2.HttpException
import retrofit2.awaitResponse
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Keeps no mutable state between calls; every method that builds a URL asks sharedPrefManager for
 * the base URL on each call.
 */
class FileManagerImpl(
    private val apiService: ApiService,
    private val sharedPrefManager: SharedPrefManager,
) : FileManager {

    /**
     * The download runs in an async child that is awaited at once, so saving and opening happen
     * only after the body arrives, and an exception from the download propagates out of
     * coroutineScope to the caller.
     */
    override suspend fun openFileForViewing(context: Context, urlToFile: String) {
        coroutineScope {
            val urlForFiles = sharedPrefManager.getUrlForFiles()
            // urlToFile must be non-empty, because substring(1) drops its first character; for
            // example, a base ending in a slash plus "/docs/a.pdf" becomes the base followed by
            // "docs/a.pdf".
            val fileUrl = urlForFiles+urlToFile.substring(1)

            val deferredResult = async {
                downloadFile(fileUrl)
            }

            // A null body makes saveFile return null, and openToViewing then returns without doing
            // anything.
            val file = saveFile(deferredResult.await(), fileUrl)
            openToViewing(context, file)
        }
    }

    /**
     * Returns null for a null body or for any exception while creating or copying the file, so
     * callers never see the failure as an exception. The input stream is closed in finally, and
     * the output stream is closed by use.
     */
    private fun saveFile(body: ResponseBody?, url: String): File? {
        if (body == null) return null

        var input: InputStream? = null
        Timber.d("T1 :: Start")

        try {
            // File.createTempFile throws IllegalArgumentException when the prefix is shorter than
            // three characters; the catch below turns that into a null result.
            val file = File.createTempFile(url.getFilenameFromUrl(), url.getFilenameSuffixFromUrl(true))
            input = body.byteStream()
            val fos = FileOutputStream(file)
            fos.use { output ->
                val buffer = ByteArray(4 * 1024)
                // Copies in 4 KB chunks until read returns -1 at end of stream. Only the bytes
                // read are written, so a short final chunk is not padded.
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                }
                output.flush()
            }

            Timber.d("T1 Good :: $file")
            Timber.d("\n\nSave Success! \nTemp file: ${file}")
            return file
        } catch (e: Exception) {
            Timber.d("T1 Bad :: $e")
            Timber.d("\n\nSave Error! $e")
            return null
        } finally {
            input?.close()
            Timber.d("\n\nSave Finish!")
        }
    }

    /**
     * Does nothing for a null file. getUriForFile needs a provider registered under the authority
     * packageName + ".provider" whose configured paths cover the file.
     */
    override fun openToViewing(context: Context, file: File?) {
        if (file == null) return

        val urlFromFile = FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".provider",
            file
        ).toString()

        val mime= MimeTypeMap.getSingleton()
        // Takes the text after the last dot, so "a.report.pdf" gives "pdf", and a name with no dot
        // gives "". An unknown extension leaves type null.
        val ext= file.name.substringAfterLast('.', "")
        val type= mime.getMimeTypeFromExtension(ext)

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.parse(urlFromFile), type)
            putExtra(Intent.EXTRA_STREAM, urlFromFile)
            // NEW_TASK lets the activity start from a context that is not an activity, and the
            // read grant lets the receiving app open the content URI.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // When no installed app handles the type, the exception is only printed, so the caller
        // gets no signal.
        try {
            context.startActivity(intent, null)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * The TokenManager is taken from Koin at call time. The file is saved under the app's external
     * Downloads directory with the name from the URL, and the loop then polls DownloadManager
     * every 500 ms, calling onProgress with LOADING, SUCCESS or ERROR.
     */
    @SuppressLint("Range")
    override suspend fun downloadFile(
        context: Context,
        urlToFile: String,
        onProgress: (Int, LoadStatus) -> Unit,
    ) {
        val tokenManager = inject<TokenManager>(TokenManager::class.java)

        val urlForFiles = sharedPrefManager.getUrlForFiles()
        val fileUrl = urlForFiles + urlToFile.substring(1)
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path
        val file = File(directory + "/" + urlToFile.getFullFilenameFromUrl())

        // The two requests differ only in their headers: an empty access token sends no
        // Authorization header.
        val request: DownloadManager.Request =
            if (tokenManager.value.accessToken.isEmpty()) {
                DownloadManager.Request(Uri.parse(fileUrl))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                    .setDestinationUri(Uri.fromFile(file))
                    .setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
                    )
            } else {
                DownloadManager.Request(Uri.parse(fileUrl))
                    .addRequestHeader("Accept-Encoding", "identity")
                    .addRequestHeader("Content-Type", "application/json; charset=utf-8")
                    .addRequestHeader("Authorization", "Bearer ${tokenManager.value.accessToken}")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                    .setDestinationUri(Uri.fromFile(file))
                    .setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
                    )
            }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        var percentage = 0
        // Starts at -1 so that a first poll rounding to 0 percent, such as 1 of 1000 bytes, is
        // still reported as LOADING 0.
        var progress = -1

        downloadManager.run {
            // The id that enqueue returns is the only key used to find this download in each
            // query.
            val downloadId = enqueue(request)
            var isDownloading = true
            while (isDownloading) {
                val query = DownloadManager.Query().apply { setFilterById(downloadId) }
                val cursor = query(query)
                cursor.moveToFirst()
                val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))

                val bytesDownloaded =
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val bytesTotal =
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))

                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                when (status) {
                    // Success sends SUCCESS 100 and clears isDownloading, but the rest of this
                    // pass still runs before the loop condition ends polling.
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        Timber.d("\n\nStatus download: Файл загружен успешно! \n path: ${cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME))}")
                        val url = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_URI))
                        onProgress(100, LoadStatus.SUCCESS)
                        isDownloading = false
                    }
                    // Failure closes the cursor and leaves at once, skipping the progress report
                    // and the delay.
                    DownloadManager.STATUS_FAILED -> {
                        Timber.d("\n\nStatus download: Ошибка загрузки!")
                        onProgress(0, LoadStatus.ERROR)
                        cursor.close()
                        break
                    }
                    404 -> {
                        Timber.d("\n\nStatus download: 404!")
                        isDownloading = false
                        onProgress(0, LoadStatus.ERROR)
                    }
                }

                if (bytesDownloaded > 0 && bytesTotal > 0) {
                    // Multiplying as Long avoids Int overflow: 30,000,000 bytes times 100 exceeds
                    // Int.MAX_VALUE. For example, 750 of 1000 bytes gives 75.
                    percentage = ((bytesDownloaded.toLong() * 100) / bytesTotal).toInt()
                }

                Timber.d(
                    "\npercentage: ${percentage}\n" +
                            "bytesDownloaded: $bytesDownloaded \n" +
                            " bytesTotal: $bytesTotal \n" +
                            " fileUrl: $fileUrl\n" +
                            " status: ${
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        DownloadManager.COLUMN_STATUS
                                    )
                                )
                            }\n query: $query\n" +
                            " downloadId: $downloadId\n" +
                            " reason $reason"
                )

                // Progress is reported only when it rises, so repeated polls at the same
                // percentage send nothing. Reaching 100 after a final status stops polling here.
                if ((bytesDownloaded > 0 && bytesTotal > 0) && (progress < percentage)) {
                    // On the pass that sees success with 1000 of 1000 bytes and progress at 90,
                    // percentage is 100, so the loop breaks here without sending LOADING 100 after
                    // SUCCESS.
                    if (percentage == 100 && !isDownloading) {
                        cursor.close()
                        break
                    }
                    Timber.d("\n\n Отправка процентов!")
                    onProgress(percentage, LoadStatus.LOADING)
                    progress = percentage
                }

                // The cursor is closed on every pass. delay suspends rather than blocks, so
                // cancelling the coroutine stops polling between queries.
                cursor.close()
                delay(500)
            }
        }
    }

    /**
     * Checks only the top-level entries of the app's Downloads directory, with an exact,
     * case-sensitive name match. A missing directory or a null listing counts as no files and
     * returns false.
     */
    override fun fileExists(context: Context, fullFilename: String): Boolean {
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val files: Array<File> = directory?.listFiles() ?: arrayOf()

        if (files.isNotEmpty()) {
            for (file in files) {
                Timber.d("\n Цикл! \n Файл существует: ${file.name == fullFilename}")
                if (file.name == fullFilename) {
                    return true
                }
            }
        }
        return false
    }

    override fun getRequestBodyWithProgress(
        context: Context,
        id: String,
        file: File,
        contentType: String,
        uri: Uri,
        callback: UploadCallback
    ): RequestBody {
        // Because UploadRequestBody is an inner class, each body keeps a reference to this
        // manager.
        return UploadRequestBody(context, id, file, contentType, uri, callback)
    }

    /**
     * Retrofit's body() is null for an unsuccessful response, so callers receive null rather than
     * an exception for HTTP errors.
     */
    private suspend fun downloadFile(fileUrl: String): ResponseBody? {
        return apiService.downloadFile(fileUrl).body()
    }

    /**
     * Unlike the private overload, this one throws HttpException for a non-2xx response or a
     * missing body, and creates the temp file only after a successful response.
     */
    suspend fun downloadFile(
        fileUrl: String,
        onProgress: (percent: Int) -> Unit
    ): File {

        val urlForFiles = sharedPrefManager.getUrlForFiles()
        val fullUrl = urlForFiles+fileUrl.substring(1)
        val response = apiService.downloadFileWithProgress(fullUrl).awaitResponse()

        val responseBody = response.body()
        if (response.isSuccessful && responseBody != null) {
            // Создание временного файла для сохранения загруженных данных
            val file = File.createTempFile(fileUrl.getFilenameFromUrl(), fileUrl.getFilenameSuffixFromUrl(true))

            // Использование InputStream и OutputStream для сохранения данных в файл
            responseBody.byteStream().use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(15 * 1024) // 15 KB buffer
                    var bytesRead: Int
                    var totalBytesRead = 0L
                    val contentLength = responseBody.contentLength()
                    // Starting at 0 means the first callback comes at 1 percent or more. With a
                    // contentLength of 200,000, the first 15,360-byte chunk gives 7, so
                    // onProgress(7) is sent and percentages 1 to 6 are skipped.
                    var lastPercentage = 0
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead
                        val currentPercentage = (totalBytesRead * 100 / contentLength).toInt()

                        if (lastPercentage < currentPercentage) {
                            onProgress(currentPercentage)
                            lastPercentage = currentPercentage
                        }
                    }
                }
            }
            Timber.d("\n\n Скачано!")
            return file
        } else {
            throw HttpException(response)
        }
    }

    inner class UploadRequestBody(
        private val context: Context,
        private val id: String,
        private val file: File,
        private val contentType: String,
        private val uri: Uri,
        private val callback: UploadCallback
    ) : RequestBody() {
        /**
         * contentLength() comes from file, while writeTo reads from uri, so both must refer to the
         * same bytes for the declared length to match what is sent.
         */
        private val DEFAULT_BUFFER_SIZE = 15 * 1024 // Размер буфера загрузки (15 KB)

        override fun contentType(): MediaType? {
            return try {
                "$contentType/*".toMediaTypeOrNull()
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        override fun contentLength(): Long {
            return file.length()
        }

        @Throws(IOException::class)
        override fun writeTo(sink: BufferedSink) {
            // The file length is the total used for every progress percentage.
            val length: Long = file.length()
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            val inputStream = context.contentResolver.openInputStream(uri)
            inputStream.use { input ->
                val handler = Handler(Looper.getMainLooper())
                // A null stream from the resolver writes no bytes and posts no progress.
                if (input != null) {
                    var uploaded = 0L
                    var read: Int
                    while (input.read(buffer).also { read = it } != -1) {
                        // Progress is posted after uploaded is increased, so each update includes
                        // the bytes of this chunk. Posting to the
                        // main looper runs the callback on the main thread.
                        uploaded += read
                        handler.post(ProgressUpdate(uploaded, length, id))
                        sink.write(buffer, 0, read)
                    }
                }
            }
        }

        /**
         * Each runnable captures the counts at the moment it is posted, so updates carry snapshots
         * even if the upload has moved on by the time they run. For example, 30,720 of 102,400
         * bytes reports 30.
         */
        inner class ProgressUpdate(
            private val uploaded: Long,
            private val total: Long,
            private val id: String
        ) : Runnable {

            override fun run() {
                callback.onProgressUpdate(id, (100 * uploaded / total).toInt())
            }
        }
    }
}
