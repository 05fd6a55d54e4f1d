// Stand-in for the company's server (not the real backend): JWT-shaped access and refresh tokens.
// header.payload.signature, HMAC-SHA256 over the first two parts; the payload carries an integer
// "user_id" and is padded until its base64 text holds only [A-Za-z0-9], so the app's standard
// base64 decoder (which rejects '-' and '_') and any base64url decoder both read it.
package stubs.backend

import com.google.gson.JsonParser
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal class Tokens(private val clock: () -> Long = System::currentTimeMillis) {
    private val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val random = SecureRandom()
    /** The ids (jti) of the access tokens issued and not revoked. */
    private val liveAccess = HashSet<String>()
    /** Users whose every access token, new ones too, is refused until they sign in again. */
    val refusedUsers = HashSet<Int>()

    data class Claims(val userId: Int, val type: String, val expiresAtSeconds: Long)

    fun issue(userId: Int, type: String): String {
        val now = clock() / 1000
        val lifetime = if (type == ACCESS) ACCESS_LIFETIME_S else REFRESH_LIFETIME_S
        val header = b64url("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val jti = java.lang.Long.toHexString(random.nextLong())
        if (type == ACCESS) liveAccess += jti
        var pad = ""
        var payload: String
        while (true) {
            val json = """{"token_type":"$type","exp":${now + lifetime},"iat":$now,"jti":"$jti","user_id":$userId,"pad":"$pad"}"""
            payload = Base64.getEncoder().encodeToString(json.toByteArray())
            if (payload.all { it.isLetterOrDigit() }) break
            pad += "x"
        }
        val signature = b64url(sign("$header.$payload"))
        return "$header.$payload.$signature"
    }

    /** The claims of a well-signed, unexpired token of [type], or null. */
    fun verify(token: String?, type: String): Claims? {
        if (token.isNullOrBlank()) return null
        val parts = token.trim().split('.')
        if (parts.size != 3) return null
        val expected = b64url(sign("${parts[0]}.${parts[1]}"))
        if (!java.security.MessageDigest.isEqual(expected.toByteArray(), parts[2].toByteArray())) return null
        return try {
            val json = JsonParser.parseString(String(Base64.getDecoder().decode(parts[1]))).asJsonObject
            val claims = Claims(
                userId = json.get("user_id").asInt,
                type = json.get("token_type").asString,
                expiresAtSeconds = json.get("exp").asLong,
            )
            val refused = type == ACCESS && (json.get("jti").asString !in liveAccess || claims.userId in refusedUsers)
            if (claims.type != type || claims.expiresAtSeconds * 1000 <= clock() || refused) null else claims
        } catch (e: RuntimeException) {
            null
        }
    }

    /** Refuses every access token issued so far, as if it had expired. */
    fun revokeIssuedAccess() {
        liveAccess.clear()
    }

    private fun sign(data: String): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret, "HmacSHA256"))
        return mac.doFinal(data.toByteArray())
    }

    private fun b64url(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    companion object {
        const val ACCESS = "access"
        const val REFRESH = "refresh"
        /** Ten hours, as long as the app itself keeps an access token alive. */
        const val ACCESS_LIFETIME_S = 10L * 3600
        const val REFRESH_LIFETIME_S = 30L * 24 * 3600
    }
}
