/*
 * Carries the required targetUrl navigation argument and rebuilds it from a Bundle. A missing key
 * or a stored null makes it throw IllegalArgumentException.
 */
package webview.args

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
  val targetUrl: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
      bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
      val __targetUrl : String?
      if (bundle.containsKey("targetUrl")) {
        __targetUrl = bundle.getString("targetUrl")
        if (__targetUrl == null) {
          throw IllegalArgumentException("Argument \"targetUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"targetUrl\" is missing and does not have an android:defaultValue")
      }
      return WebViewFragmentArgs(__targetUrl)
    }
  }
}
