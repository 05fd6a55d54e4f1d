package host

import android.app.DownloadManager
import android.database.Cursor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * The device's download service for the host: Robolectric's DownloadManager only records requests; this one also
 * fetches each request's URL with its headers into its destination file, in the background as the system service
 * does (through the JVM's proxy, so from the backend stand-in), and reports the status in the query cursor.
 */
@Implements(DownloadManager::class)
class DeviceDownloadManager : ShadowDownloadManager() {
    @Implementation
    override fun enqueue(request: DownloadManager.Request): Long {
        val id = super.enqueue(request)
        val shadow = Shadow.extract<ShadowDownloadManager.ShadowRequest>(request)
        shadow.status = DownloadManager.STATUS_RUNNING
        thread(isDaemon = true, name = "download-$id") { fetch(shadow) }
        return id
    }

    @Implementation
    override fun query(query: DownloadManager.Query): Cursor = super.query(query)

    @Implementation
    override fun remove(vararg ids: Long): Int = super.remove(*ids)

    private fun fetch(request: ShadowDownloadManager.ShadowRequest) {
        request.status = try {
            val connection = URL(request.uri.toString()).openConnection() as HttpURLConnection
            request.requestHeaders.forEach { connection.setRequestProperty(it.first, it.second) }
            if (connection.responseCode !in 200..299) DownloadManager.STATUS_FAILED else {
                val bytes = connection.inputStream.use { it.readBytes() }
                File(request.destination.path!!).apply { parentFile?.mkdirs() }.writeBytes(bytes)
                request.totalSize = bytes.size.toLong()
                request.bytesSoFar = bytes.size.toLong()
                DownloadManager.STATUS_SUCCESSFUL
            }
        } catch (e: Exception) {
            DownloadManager.STATUS_FAILED
        }
    }
}
