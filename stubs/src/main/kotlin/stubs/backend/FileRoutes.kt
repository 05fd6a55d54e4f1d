// Stand-in for the company's server (not the real backend): file uploads (multipart, stored in
// memory) and downloads of every stored file by its relative path (with Content-Length), the
// terms-of-use page, and the routing of the payment-provider page.
package stubs.backend

import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

internal const val MAX_UPLOAD_BYTES = 15L * 1024 * 1024

internal fun Backend.registerFileRoutes() {
    route("POST", "background-media/background-file") { call ->
        val me = call.me
        // The room travels in the query; -1 (or none) means "not in a chat".
        val roomId = call.queryInt("room")
        if (roomId != null && roomId > 0) {
            val room = store.rooms[roomId] ?: throw ApiError(400, "", obj("room" to listOf("Invalid room.")))
            if (!canUse(me, room)) forbidden()
        }
        val contentType = call.raw.getHeader("Content-Type").orEmpty()
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType)?.groupValues?.get(1)
            ?: throw ApiError(400, "", obj("file" to listOf("A multipart/form-data body is expected.")))
        var upload: Pair<String, ByteArray>? = null
        try {
            MultipartReader(Buffer().write(call.bodyBytes), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"].orEmpty()
                    val name = Regex("""(?:^|;)\s*name="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                    val filename = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                    val bytes = part.body.readByteArray()
                    if (upload == null && (name == "file" || filename != null)) upload = (filename ?: "upload.bin") to bytes
                }
            }
        } catch (e: java.io.IOException) {
            throw ApiError(400, "", obj("file" to listOf("The multipart body could not be read.")))
        }
        val (filename, bytes) = upload ?: throw ApiError(400, "", obj("file" to listOf("No file was submitted.")))
        if (bytes.isEmpty()) throw ApiError(400, "", obj("file" to listOf("The submitted file is empty.")))
        if (bytes.size > MAX_UPLOAD_BYTES) throw ApiError(400, "", obj("file" to listOf("The file is larger than 15 MB.")))
        val stored = store.addFile("private-media/background", filename, bytes, me.id)
        jsonResponse(201, obj("id" to stored.id, "url" to stored.path))
    }
}

/** Everything outside /api/ and /ws/chat/. */
internal fun Backend.serveOther(call: Call): MockResponse {
    val segments = call.url.pathSegments.filter { it.isNotEmpty() }
    if (segments.firstOrNull() == "terms") {
        return htmlResponse(200, htmlPage("Terms of use", TERMS_HTML))
    }
    if (segments.size in 3..4 && segments[0] == "payment-provider" && segments[1] == "session") {
        return paymentProviderPage(call, segments[2], segments.getOrNull(3))
    }
    if (call.method != "GET" && call.method != "HEAD") {
        return jsonResponse(405, obj("detail" to "Method \"${call.method}\" not allowed."))
    }
    // Files need no token (the image loader may send none); the path is the one the API handed out.
    val file = store.filesByPath["/" + segments.joinToString("/")]
        ?: return jsonResponse(404, obj("detail" to "Not found."))
    val response = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", file.contentType)
        .setHeader("Content-Disposition", "inline; filename=\"${file.name}\"")
        .setHeader("Cache-Control", "private, max-age=3600")
    return if (call.method == "HEAD") {
        response.setHeader("Content-Length", file.bytes.size)
    } else {
        response.setBody(Buffer().write(file.bytes)) // sets Content-Length
    }
}

private val TERMS_HTML = """
    <p>These terms of use are placeholder text served by the backend stand-in for testing the app.</p>
    <h2 id="use">Use of the app</h2>
    <p>The app lets residents see announcements, order services, follow their requests, pay invoices and
    chat with the management company; staff see tasks, invoices and chats.</p>
    <h2 id="cleaning">Cleaning services</h2>
    <p>Cleaning is booked through the chat and billed with the next invoice.</p>
    <h2 id="parking">Parking</h2>
    <p>A valid permit is needed for the residents' car park.</p>
    <h2 id="data">Your data</h2>
    <p>No real personal data is stored by this stand-in; all of it is made up and kept in memory.</p>
""".trimIndent()
