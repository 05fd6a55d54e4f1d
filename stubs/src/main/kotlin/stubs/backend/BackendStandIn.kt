// Stand-in for the company's server (not the real backend): the public entry point. It serves the
// app's REST API, chat WebSocket and files from memory on a loopback port, acting as an HTTPS
// CONNECT proxy with its own generated certificate for the app's host names, so the app's URLs
// (https://<subdomain>.service.example:1337/…, wss://chat-host.example:1337/…) stay as written.
package stubs.backend

import okhttp3.Protocol
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.util.concurrent.TimeUnit

class BackendStandIn {
    private val backend = Backend()
    private var server: MockWebServer? = null

    /** The loopback port it listens on (after [start]). */
    val port: Int
        get() = server?.port ?: throw IllegalStateException("The backend stand-in is not started.")

    /** The PKCS12 trust store holding the stand-in's certificate authority (one per JVM). */
    val trustStorePath: String
        get() = Certificates.trustStore.absolutePath

    /** Starts on loopback; port 0 picks a free port. */
    @Synchronized
    fun start(port: Int = 0) {
        check(server == null) { "The backend stand-in is already started." }
        val s = MockWebServer()
        s.dispatcher = backend
        s.useHttps(Certificates.server.sslSocketFactory(), true)
        s.protocolNegotiationEnabled = false
        s.protocols = listOf(Protocol.HTTP_1_1)
        backend.server = s
        s.start(InetAddress.getByName("localhost"), port)
        server = s
    }

    @Synchronized
    fun shutdown() {
        val s = server ?: return
        server = null
        backend.server = null
        synchronized(backend.lock) { backend.connections.toList() }.forEach { it.close() }
        try {
            s.shutdown()
        } catch (e: java.io.IOException) {
            System.err.println("backend stand-in: shutdown: $e")
        }
    }

    /**
     * Points this JVM's HTTPS traffic at the stand-in: https.proxyHost/https.proxyPort (so the
     * app's host names need no DNS) and a trust store holding the stand-in's certificate.
     * http.nonProxyHosts is left as it is.
     */
    fun applyToJvm() {
        System.setProperty("https.proxyHost", "localhost")
        System.setProperty("https.proxyPort", port.toString())
        System.setProperty("javax.net.ssl.trustStore", trustStorePath)
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    /** Stored push tokens: token → user id. */
    fun pushTokens(): Map<String, Int> = synchronized(backend.lock) { LinkedHashMap(backend.store.pushTokens) }

    /** "METHOD host/path?query" of every request served through the tunnel, oldest first. */
    fun requestLog(): List<String> = synchronized(backend.lock) { ArrayList(backend.requestLog) }

    /** Makes /api/ paths containing [pathPart] answer exactly 500 (the app's error screen); null clears. */
    fun failWith500(pathPart: String?) = synchronized(backend.lock) {
        if (pathPart == null) backend.failingPaths.clear() else backend.failingPaths += pathPart
        Unit
    }

    /** Refuses the access tokens issued so far, as if they had expired; those of a later refresh are accepted. */
    fun expireAccessTokens() = synchronized(backend.lock) { backend.tokens.revokeIssuedAccess() }

    /**
     * Refuses every access token of [userId] (by default the user who signed in last), new ones too, until that
     * user signs in again; returns the user's id, or null when nobody has signed in.
     */
    fun refuseAccessTokens(userId: Int? = null): Int? = synchronized(backend.lock) {
        (userId ?: backend.lastSignIn)?.also { backend.tokens.refusedUsers += it }
    }

    /** An invoice's status ("paid", "unpaid", "pending"), or null when there is none. */
    fun invoiceStatus(id: Int): String? = synchronized(backend.lock) { backend.store.invoices[id]?.status }

    /** A user's saved cards: card id → whether it is the default card. */
    fun cards(userId: Int): Map<String, Boolean> = synchronized(backend.lock) {
        backend.store.cards.filter { it.userId == userId }.associate { it.id to it.isDefault }
    }

    companion object {
        /** The seeded management company's subdomain (returned at sign-in). */
        const val SUBDOMAIN = "harbour"
        const val CLIENT_EMAIL = "client@residents.service.example"
        const val CLIENT_PASSWORD = "Client-Pass-7"
        const val CLIENT_ID = 7
        /** Employee with the invoices, chat and issues sections, issues with write. */
        const val EMPLOYEE_EMAIL = "manager@harbourview.service.example"
        const val EMPLOYEE_PASSWORD = "Manager-Pass-2"
        const val EMPLOYEE_ID = 2
        const val TRUST_STORE_PASSWORD = "stand-in"
        /** Host names its certificate covers. */
        val HOST_NAMES = listOf("*.service.example", "service.example", "chat-host.example", "files.example", "localhost")
    }
}

/** The stand-in's certificate authority and server certificate, generated once per JVM. */
internal object Certificates {
    private val root: HeldCertificate by lazy {
        HeldCertificate.Builder()
            .certificateAuthority(0)
            .commonName("Backend stand-in test CA")
            .organizationalUnit("backend stand-in")
            .duration(3650, TimeUnit.DAYS)
            .build()
    }

    val server: HandshakeCertificates by lazy {
        val builder = HeldCertificate.Builder()
            .commonName("service.example")
            .organizationalUnit("backend stand-in")
            .duration(825, TimeUnit.DAYS)
            .signedBy(root)
        BackendStandIn.HOST_NAMES.forEach { builder.addSubjectAlternativeName(it) }
        val leaf = builder.build()
        HandshakeCertificates.Builder().heldCertificate(leaf, root.certificate).build()
    }

    val trustStore: File by lazy {
        val store = KeyStore.getInstance("PKCS12")
        store.load(null, null)
        store.setCertificateEntry("backend-stand-in-ca", root.certificate)
        val file = File.createTempFile("backend-stand-in-", ".p12")
        file.deleteOnExit()
        file.outputStream().use { store.store(it, BackendStandIn.TRUST_STORE_PASSWORD.toCharArray()) }
        file
    }

    /** The same certificate authority as PEM, for tools such as curl (--cacert). */
    val caPem: File by lazy {
        val file = File(trustStore.absolutePath.removeSuffix(".p12") + "-ca.pem")
        file.deleteOnExit()
        file.writeText(root.certificatePem())
        file
    }
}
