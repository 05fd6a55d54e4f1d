// Stand-in for the company's server (not the real backend): runs it alone until killed.
// Usage: main [port] (default 1337; 0 = a free port). It changes nothing in its own JVM; point the
// app's JVM at it with https.proxyHost=localhost, https.proxyPort=<port> and the printed trust store.
package stubs.backend

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 1337
    val standIn = BackendStandIn()
    standIn.start(port)
    Runtime.getRuntime().addShutdownHook(Thread { standIn.shutdown() })
    println("Backend stand-in listening on localhost:${standIn.port} (HTTPS CONNECT proxy)")
    println("port=${standIn.port}")
    println("trustStore=${standIn.trustStorePath} (PKCS12, password ${BackendStandIn.TRUST_STORE_PASSWORD})")
    println("caPem=${Certificates.caPem.absolutePath} (for curl --proxy http://localhost:${standIn.port} --cacert …)")
    println("client: ${BackendStandIn.CLIENT_EMAIL} / ${BackendStandIn.CLIENT_PASSWORD}")
    println("employee: ${BackendStandIn.EMPLOYEE_EMAIL} / ${BackendStandIn.EMPLOYEE_PASSWORD}")
    System.out.flush()
    Thread.currentThread().join()
}
