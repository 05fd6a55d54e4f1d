// Stand-in for the company's server (not the real backend): invoices, paying an invoice with a
// saved card, the saved cards, and a plain page that plays the payment provider's add-card form.
package stubs.backend

import java.util.UUID

internal fun Backend.registerPaymentRoutes() {
    route("GET", "payments/clients/invoices") { call ->
        val me = call.me
        if (!me.isClient) forbidden()
        val body = invoicePage(call, store.invoices.values.filter { it.clientId == me.id })
        // Invoices shown to the client count as seen from now on.
        val shown = (body["results"] as List<*>).map { (it as Map<*, *>)["id"] as Int }
        shown.forEach { store.invoices[it]?.seenByClient = true }
        jsonResponse(200, body)
    }

    route("GET", "payments/employees/invoices") { call ->
        val me = employee(call)
        if (!me.has("invoices")) forbidden()
        jsonResponse(200, invoicePage(call, store.invoices.values.toList()))
    }

    route("POST", "payments/clients/payments") { call ->
        val me = call.me
        if (!me.isClient) forbidden()
        val body = call.json()
        val invoiceId = body.int("invoice", "invoice_id", "invoiceId")
            ?: throw ApiError(400, "", obj("invoice" to listOf("This field is required.")))
        val cardId = body.string("payment_method", "paymentMethod", "card_id")
            ?: throw ApiError(400, "", obj("payment_method" to listOf("This field is required.")))
        val invoice = store.invoices[invoiceId]?.takeIf { it.clientId == me.id }
            ?: throw ApiError(400, "", obj("invoice" to listOf("Invalid invoice.")))
        val card = store.cards.firstOrNull { it.id == cardId && it.userId == me.id }
            ?: throw ApiError(400, "", obj("payment_method" to listOf("Unknown payment method.")))
        if (invoice.status == "paid") throw ApiError(400, "This invoice is already paid.")
        val now = Clock.now()
        invoice.status = "paid"
        invoice.paymentDate = Clock.today()
        store.payments += Payment(invoice.id, card.id, me.id, "succeeded", now)
        jsonResponse(201, obj(
            "invoice" to invoice.id, "status" to "succeeded", "created_at" to now,
            "payment_method" to card.id, "amount" to invoice.totalAmount.toPlainString(),
        ))
    }

    route("GET", "payments/clients/payment-methods") { call ->
        val me = client(call)
        jsonResponse(200, page(call, store.cards.filter { it.userId == me.id }) { cardJson(it) })
    }

    route("GET", "payments/clients/payment-methods/creation-session-url") { call ->
        val me = client(call)
        val redirect = call.query("redirect_uri")?.takeIf { it.isNotBlank() && it != "null" } ?: DEFAULT_CARD_REDIRECT
        val session = CardSession(UUID.randomUUID().toString().replace("-", ""), me.id, redirect)
        store.cardSessions[session.id] = session
        jsonResponse(200, obj("url" to call.absolute("/payment-provider/session/${session.id}/")))
    }

    route("PATCH", "payments/clients/payment-methods/([^/]+)/set-default") { call ->
        val me = client(call)
        val card = store.cards.firstOrNull { it.id == call.pathParams[0] && it.userId == me.id } ?: notFound()
        store.cards.filter { it.userId == me.id }.forEach { it.isDefault = it === card }
        jsonResponse(200, obj("statusCode" to 200, "card_id" to card.id, "is_default" to true))
    }

    route("DELETE", "payments/clients/payment-methods/([^/]+)") { call ->
        val me = client(call)
        val card = store.cards.firstOrNull { it.id == call.pathParams[0] && it.userId == me.id } ?: notFound()
        store.cards.remove(card)
        if (card.isDefault) store.cards.firstOrNull { it.userId == me.id }?.isDefault = true
        // The app reloads the list on 204 No Content.
        okhttp3.mockwebserver.MockResponse().setResponseCode(204)
    }
}

internal const val DEFAULT_CARD_REDIRECT = "https://deeplink.example/cards/"

private fun Backend.client(call: Call): User {
    val me = call.me
    if (!me.isClient) forbidden()
    return me
}

private fun cardJson(c: Card) = obj(
    "card_id" to c.id, "brand" to c.brand, "last4" to c.last4, "is_default" to c.isDefault, "is_european" to c.isEuropean,
)

private fun Backend.invoicePage(call: Call, invoices: List<Invoice>): LinkedHashMap<String, Any?> {
    val unpaidOnly = call.queryBool("unpaid_only") ?: false
    val found = invoices.filter { !unpaidOnly || it.status != "paid" }
    fun unitName(i: Invoice) = store.units.getValue(i.unitId).name
    fun projectName(i: Invoice) = store.projectOf(store.buildingOf(store.units.getValue(i.unitId))).name
    val sorted = ordered(call, found, mapOf<String, (Invoice) -> Comparable<*>?>(
        "invoice_date" to { it.invoiceDate },
        "amount" to { it.amount },
        "total_amount" to { it.totalAmount },
        "period" to { it.period },
        "service_type" to { i -> i.serviceTypeValue?.let { store.serviceTypes[it]?.name } },
        "service" to { it.service.lowercase() },
        "company_name" to { i -> store.companies.values.first().name },
        "unit_name" to { unitName(it) },
        "project_name" to { projectName(it) },
        "payment_date" to { it.paymentDate },
        "invoice_number" to { it.number },
        "status" to { it.status },
        "id" to { it.id },
    ), "-invoice_date", compareByDescending { it.id })
    return page(call, sorted) { i ->
        val client = store.users.getValue(i.clientId)
        val type = i.serviceTypeValue?.let { store.serviceTypes[it] }
        obj(
            "id" to i.id, "service" to i.service,
            "service_type" to type?.let { obj("name" to it.name, "value" to it.value) },
            "invoice_date" to i.invoiceDate, "period" to i.period, "is_one_time" to i.isOneTime,
            "amount" to i.amount.setScale(2).toPlainString(), "total_amount" to i.totalAmount.toPlainString(),
            "vat" to i.vat, "status" to i.status, "payment_date" to i.paymentDate,
            "pdf_file" to store.file(i.pdfFileId).path, "unit_name" to unitName(i), "project_name" to projectName(i),
            "company_name" to store.companies.getValue(client.companyId).name, "client_name" to client.fullName,
            "invoice_number" to i.number, "is_seen_by_client" to i.seenByClient,
        )
    }
}

/** The payment provider's add-card page (no token: the app opens it in a web view). */
internal fun Backend.paymentProviderPage(call: Call, sessionId: String, action: String?): okhttp3.mockwebserver.MockResponse {
    val session = store.cardSessions[sessionId]
        ?: return htmlResponse(404, htmlPage("Session not found", "<p>This add-card session does not exist.</p>"))
    when (action) {
        null, "" -> {
            if (call.method != "GET" && call.method != "HEAD") throw ApiError(405, "Method not allowed.")
            val body = """
                <p>Test payment provider of the backend stand-in. No real card data is asked for.</p>
                <form method="post" action="confirm"><button id="confirm" type="submit">Add test card</button></form>
                <p><a id="confirm-link" href="confirm">Add test card (link)</a></p>
                <form method="post" action="cancel"><button id="cancel" type="submit">Cancel</button></form>
                <p><a id="cancel-link" href="cancel">Cancel (link)</a></p>
            """.trimIndent()
            return htmlResponse(200, htmlPage("Add a card", body))
        }
        "confirm" -> {
            if (!session.finished) {
                session.finished = true
                val own = store.cards.filter { it.userId == session.userId }
                val n = store.nextCardNumber++
                val brands = listOf("visa" to "4242", "mastercard" to "5556", "visa" to "0005", "mastercard" to "1117")
                val (brand, last4) = brands[(n - 1) % brands.size]
                store.cards += Card("pm_test_$n", session.userId, brand, last4, isDefault = own.isEmpty(), isEuropean = n % 2 == 1)
            }
            return redirect(resultUrl(session.redirectUri, "success"))
        }
        "cancel" -> {
            session.finished = true
            return redirect(resultUrl(session.redirectUri, "cancel"))
        }
        else -> notFound()
    }
}

private fun resultUrl(redirect: String, result: String): String = when {
    redirect.endsWith("/") -> redirect + result
    redirect.contains('?') -> "$redirect&status=$result"
    else -> "$redirect?status=$result"
}

internal fun htmlPage(title: String, body: String): String =
    "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">" +
        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
        "<title>$title</title></head>\n<body><h1>$title</h1>\n$body\n</body></html>\n"
