// Stand-in for the company's server (not the real backend): the request dispatcher. It answers the
// client's CONNECT (acting as the HTTPS proxy the JVM is pointed at), then routes the tunnelled
// requests: REST under /api/, the chat WebSocket at /ws/chat/, the payment-provider page, the
// terms page and stored files on any other path. The Host header only picks the tenant.
package stubs.backend

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy

internal class Route(
    val method: String,
    val pattern: Regex,
    val auth: Boolean,
    val handler: (Call) -> MockResponse,
)

internal class Backend : Dispatcher() {
    /** Guards all state: the store, the chat connections and the logs. */
    val lock = Any()
    val store = Store()
    val tokens = Tokens()
    val connections = ArrayList<ChatConnection>()
    val requestLog = ArrayList<String>()
    /** Parts of /api/ paths that answer 500, for exercising the app's error screen. */
    val failingPaths = LinkedHashSet<String>()
    private val routes = ArrayList<Route>()
    /** The user who signed in last. */
    var lastSignIn: Int? = null
    /** The server, whose own record of requests is emptied as it goes (it would grow forever). */
    @Volatile var server: okhttp3.mockwebserver.MockWebServer? = null

    init {
        registerAccountRoutes()
        registerContentRoutes()
        registerTaskRoutes()
        registerPaymentRoutes()
        registerChatRoutes()
        registerFileRoutes()
    }

    /** Registers [pattern] (relative to /api/, no trailing slash; groups become path params). */
    fun route(method: String, pattern: String, auth: Boolean = true, handler: (Call) -> MockResponse) {
        routes += Route(method, Regex(pattern), auth, handler)
    }

    /** MockWebServer reads this before each connection: end the CONNECT exchange with TLS. */
    override fun peek(): MockResponse = MockResponse().apply { socketPolicy = SocketPolicy.UPGRADE_TO_SSL_AT_END }

    override fun dispatch(request: RecordedRequest): MockResponse {
        server?.let { while (it.takeRequest(0, java.util.concurrent.TimeUnit.MILLISECONDS) != null) Unit }
        if (request.method == "CONNECT") return connect(request)
        if (request.handshake == null) {
            // Plain requests are not served: the stand-in is reached through an HTTPS tunnel.
            return MockResponse().setResponseCode(400)
                .setHeader("Content-Type", "text/plain; charset=utf-8")
                .setBody("This stand-in is reached as an HTTPS proxy (CONNECT host:port).\n")
                .apply { socketPolicy = SocketPolicy.DISCONNECT_AT_END }
        }
        synchronized(lock) {
            requestLog += "${request.method} ${request.getHeader("Host")}${request.path}"
            if (requestLog.size > 2000) requestLog.subList(0, 1000).clear()
            val call = Call(request, userFrom(request))
            return try {
                serve(call)
            } catch (e: ApiError) {
                jsonResponse(e.status, e.body ?: obj("detail" to e.detail))
            } catch (e: Exception) {
                System.err.println("backend stand-in: ${request.method} ${request.path} failed: $e")
                e.printStackTrace()
                jsonResponse(500, obj("detail" to "A server error occurred."))
            }
        }
    }

    private fun connect(request: RecordedRequest): MockResponse {
        val target = request.requestLine.split(' ').getOrNull(1).orEmpty()
        val host = target.substringBeforeLast(':').trim('[', ']').lowercase()
        val ours = host == "localhost" || host == "service.example" || host.endsWith(".service.example") ||
            host == "chat-host.example" || host == "files.example"
        val response = if (ours) {
            MockResponse().setStatus("HTTP/1.1 200 Connection established")
        } else {
            MockResponse().setStatus("HTTP/1.1 403 Forbidden")
        }
        // A 2xx answer to CONNECT carries no body framing.
        return response.removeHeader("Content-Length").apply { socketPolicy = SocketPolicy.UPGRADE_TO_SSL_AT_END }
    }

    private fun userFrom(request: RecordedRequest): User? {
        val header = request.getHeader("Authorization") ?: return null
        val token = header.trim().removePrefix("Bearer").removePrefix("bearer").trim()
        val claims = tokens.verify(token, Tokens.ACCESS) ?: return null
        return store.users[claims.userId]
    }

    private fun serve(call: Call): MockResponse {
        val path = call.path
        if (path == "/api" || path.startsWith("/api/")) return serveApi(call, path.removePrefix("/api").trim('/'))
        if (path == "/ws/chat" || path.startsWith("/ws/chat/")) return chatUpgrade(call)
        return serveOther(call)
    }

    private fun serveApi(call: Call, relative: String): MockResponse {
        val candidates = routes.mapNotNull { r -> r.pattern.matchEntire(relative)?.let { r to it } }
        if (candidates.isEmpty()) return jsonResponse(404, obj("detail" to "Not found."))
        val (route, match) = candidates.firstOrNull { it.first.method == call.method }
            ?: return jsonResponse(405, obj("detail" to "Method \"${call.method}\" not allowed."))
                .setHeader("Allow", candidates.joinToString(", ") { it.first.method })
        if (failingPaths.any { relative.contains(it.trim('/')) }) {
            return jsonResponse(500, obj("detail" to "A server error occurred."))
        }
        if (route.auth && call.user == null) {
            val sent = call.raw.getHeader("Authorization") != null
            return if (sent) {
                jsonResponse(401, obj("detail" to "Given token not valid for any token type", "code" to "token_not_valid"))
            } else {
                jsonResponse(401, obj("detail" to "Authentication credentials were not provided."))
            }.setHeader("WWW-Authenticate", "Bearer realm=\"api\"")
        }
        call.pathParams = match.groupValues.drop(1)
        return route.handler(call)
    }

    /** The company named by the request's host (its first label), else the user's or the only one. */
    fun companyFor(call: Call): Company {
        call.user?.let { return store.companies.getValue(it.companyId) }
        val sub = call.host.substringBefore('.')
        return store.companies.values.firstOrNull { it.subdomain == sub } ?: store.companies.values.first()
    }

    fun user(id: Int?): User? = id?.let { store.users[it] }
}
