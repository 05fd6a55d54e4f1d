package network.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

// Passes every request on unchanged; the extra constructor arguments are not used.
class NetworkInterceptor(
    context: Context,
    first: Any?,
    second: Any?,
    third: Any?,
    fourth: Any?,
    flags: Int
) : Interceptor {

    /**
     * Adds nothing and does not retry; errors from proceed reach the caller unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
