// Stand-in for the company's server (not the real backend): request parsing, JSON responses,
// paging (limit/offset → count, next, previous, results, total) and ordering helpers.
package stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

/** A client error answered as `status {"detail": …}` (or [body] when given). */
internal class ApiError(val status: Int, val detail: String, val body: Any? = null) : RuntimeException(detail)

internal fun badRequest(detail: String): Nothing = throw ApiError(400, detail)
internal fun notFound(): Nothing = throw ApiError(404, "Not found.")
internal fun forbidden(detail: String = "You do not have permission to perform this action."): Nothing =
    throw ApiError(403, detail)

/** One parsed HTTP request, with the signed-in user when a valid Bearer token came with it. */
internal class Call(val raw: RecordedRequest, val user: User?) {
    val method: String = raw.method ?: ""
    /** Host header without port, e.g. "tenant.service.example". */
    val host: String = (raw.getHeader("Host") ?: "localhost").substringBefore(':').lowercase()
    /** Host header as sent, with port. */
    val authority: String = raw.getHeader("Host") ?: "localhost"
    val url: HttpUrl = ("https://stand-in" + (raw.path ?: "/")).toHttpUrl()
    val path: String = url.encodedPath
    val bodyBytes: ByteArray by lazy { raw.body.clone().readByteArray() }
    var pathParams: List<String> = emptyList()

    val me: User get() = user ?: throw ApiError(401, "Authentication credentials were not provided.")

    fun query(name: String): String? = url.queryParameter(name)

    fun queryInt(name: String): Int? {
        val v = query(name)?.trim() ?: return null
        if (v.isEmpty() || v == "null") return null
        return v.toIntOrNull() ?: badRequest("'$name' must be an integer.")
    }

    /** Comma-separated integers (also accepts repeated parameters and "[1, 2]"). */
    fun queryInts(name: String): Set<Int>? {
        val values = url.queryParameterValues(name).filterNotNull()
        if (values.isEmpty()) return null
        val out = LinkedHashSet<Int>()
        for (v in values) for (part in v.trim('[', ']', ' ').split(',', ' ')) {
            val p = part.trim()
            if (p.isEmpty()) continue
            out += p.toIntOrNull() ?: badRequest("'$name' must be a list of integers.")
        }
        return if (out.isEmpty()) null else out
    }

    fun queryBool(name: String): Boolean? = when (query(name)?.trim()?.lowercase()) {
        null, "", "null" -> null
        "true", "1", "yes" -> true
        "false", "0", "no" -> false
        else -> badRequest("'$name' must be true or false.")
    }

    fun pathInt(index: Int): Int = pathParams[index].toIntOrNull() ?: notFound()

    fun json(): JsonObject {
        if (bodyBytes.isEmpty()) return JsonObject()
        val element = try {
            JsonParser.parseString(String(bodyBytes, Charsets.UTF_8))
        } catch (e: RuntimeException) {
            badRequest("JSON parse error.")
        }
        return if (element.isJsonObject) element.asJsonObject else badRequest("A JSON object is expected.")
    }

    /** Absolute URL on the host the request came to (same scheme and port). */
    fun absolute(path: String): String = "https://$authority$path"
}

// ---- reading JSON bodies (accepting snake_case and camelCase keys) ----

internal fun JsonObject.field(vararg keys: String): JsonElement? {
    for (k in keys) {
        val e = get(k)
        if (e != null && !e.isJsonNull) return e
    }
    return null
}

internal fun JsonObject.string(vararg keys: String): String? = field(*keys)?.let {
    if (it.isJsonPrimitive) it.asString else badRequest("'${keys[0]}' must be a string.")
}

internal fun JsonObject.int(vararg keys: String): Int? = field(*keys)?.let {
    try {
        if (it.isJsonPrimitive) it.asString.trim().toDouble().toInt() else null
    } catch (e: NumberFormatException) {
        null
    } ?: badRequest("'${keys[0]}' must be an integer.")
}

internal fun JsonObject.double(vararg keys: String): Double? = field(*keys)?.let {
    try {
        if (it.isJsonPrimitive) it.asString.trim().toDouble() else null
    } catch (e: NumberFormatException) {
        null
    } ?: badRequest("'${keys[0]}' must be a number.")
}

internal fun JsonObject.bool(vararg keys: String): Boolean? = field(*keys)?.let {
    if (it.isJsonPrimitive && it.asJsonPrimitive.isBoolean) it.asBoolean
    else when (it.asString.lowercase()) {
        "true", "1" -> true
        "false", "0" -> false
        else -> badRequest("'${keys[0]}' must be a boolean.")
    }
}

/** Ids from a list of numbers or of objects holding one of [idKeys]. */
internal fun JsonObject.ids(listKeys: Array<String>, idKeys: Array<String>): List<Int> {
    val e = field(*listKeys) ?: return emptyList()
    if (!e.isJsonArray) badRequest("'${listKeys[0]}' must be a list.")
    return e.asJsonArray.map { item ->
        when {
            item.isJsonPrimitive -> item.asString.toIntOrNull()
            item.isJsonObject -> item.asJsonObject.int(*idKeys)
            else -> null
        } ?: badRequest("'${listKeys[0]}' holds an invalid id.")
    }
}

// ---- responses ----

internal fun obj(vararg pairs: Pair<String, Any?>): LinkedHashMap<String, Any?> = linkedMapOf(*pairs)

internal fun jsonResponse(status: Int, body: Any?): MockResponse =
    MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(body))

internal fun htmlResponse(status: Int, html: String): MockResponse =
    MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody(html)

internal fun redirect(location: String): MockResponse =
    MockResponse().setResponseCode(302).setHeader("Location", location)

/**
 * One page of [items] by the request's limit/offset (absent limit = everything from offset):
 * {count, next, previous, results, total}. count and total are the filtered total.
 */
internal fun <T> page(call: Call, items: List<T>, render: (T) -> Any?): LinkedHashMap<String, Any?> {
    val limit = call.queryInt("limit")
    val offset = call.queryInt("offset") ?: 0
    if (offset < 0) badRequest("'offset' must not be negative.")
    if (limit != null && limit < 0) badRequest("'limit' must not be negative.")
    val from = offset.coerceAtMost(items.size)
    val to = if (limit == null) items.size else (from.toLong() + limit).coerceAtMost(items.size.toLong()).toInt()
    val next = if (limit != null && to < items.size) pageUrl(call, limit, to) else null
    val previous = if (limit != null && from > 0) pageUrl(call, limit, (from - limit).coerceAtLeast(0)) else null
    return obj(
        "count" to items.size,
        "next" to next,
        "previous" to previous,
        "results" to items.subList(from, to).map(render),
        "total" to items.size,
    )
}

private fun pageUrl(call: Call, limit: Int, offset: Int): String =
    call.url.newBuilder().scheme("https").host(call.host)
        .port(call.authority.substringAfter(':', "443").toIntOrNull() ?: 443)
        .setQueryParameter("limit", limit.toString())
        .setQueryParameter("offset", offset.toString())
        .build().toString()

/**
 * Sorts by `order_by` ("field" or "-field"); an empty, unknown or bare "-" value falls back to
 * [default]. Ties keep the order given by [tieBreak].
 */
internal fun <T> ordered(
    call: Call,
    items: List<T>,
    fields: Map<String, (T) -> Comparable<*>?>,
    default: String,
    tieBreak: Comparator<T>,
): List<T> {
    val requested = call.query("order_by")?.trim().orEmpty()
    val name = requested.removePrefix("-")
    val chosen = if (name in fields) requested else default
    val descending = chosen.startsWith("-")
    val key = fields.getValue(chosen.removePrefix("-"))
    @Suppress("UNCHECKED_CAST")
    var comparator: Comparator<T> = Comparator { a, b ->
        compareValues(key(a) as Comparable<Any>?, key(b) as Comparable<Any>?)
    }
    if (descending) comparator = comparator.reversed()
    return items.sortedWith(comparator.then(tieBreak))
}

internal fun matchesSearch(search: String?, vararg texts: String?): Boolean {
    val s = search?.trim().orEmpty()
    if (s.isEmpty()) return true
    return texts.any { it != null && it.contains(s, ignoreCase = true) }
}
