// Stand-in for the Android device's download service (DownloadManager), which Robolectric only records: each
// enqueued request is fetched over HTTP on a background thread (with its request headers, through the JVM's
// proxy and trust settings) into its destination file, and its status, size and progress are kept on the request
// as the device reports them to query(). The host registers it as a Robolectric shadow (robolectric.properties).
package stubs.downloads

import android.app.DownloadManager
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import java.io.File
import kotlin.concurrent.thread

@Implements(DownloadManager::class)
class DownloadManagerStandIn : ShadowDownloadManager() {

    @Implementation
    override fun enqueue(request: DownloadManager.Request): Long {
        val id = super.enqueue(request)
        val shadow = Shadow.extract<ShadowRequest>(request)
        shadow.status = DownloadManager.STATUS_PENDING
        thread(isDaemon = true, name = "download-$id") { fetch(shadow) }
        return id
    }

    private fun fetch(request: ShadowRequest) {
        try {
            val call = Request.Builder().url(request.uri.toString())
            request.requestHeaders.forEach { call.addHeader(it.first, it.second) }
            client.newCall(call.build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    request.status = DownloadManager.STATUS_FAILED
                    return
                }
                request.status = DownloadManager.STATUS_RUNNING
                request.totalSize = body.contentLength()
                val file = File(request.destination.path!!)
                file.parentFile?.mkdirs()
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8 * 1024)
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) break
                            output.write(buffer, 0, read)
                            request.bytesSoFar += read
                        }
                    }
                }
                request.status = DownloadManager.STATUS_SUCCESSFUL
            }
        } catch (e: Exception) {
            // As on a device, a failed download shows only in its status (a fetch error never escapes the thread).
            request.status = DownloadManager.STATUS_FAILED
        }
    }

    companion object {
        private val client by lazy { OkHttpClient() }

        @Resetter @JvmStatic fun resetDownloads() = ShadowDownloadManager.reset()
    }
}
