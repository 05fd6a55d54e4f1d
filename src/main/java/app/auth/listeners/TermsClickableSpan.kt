/*
 * Opens the terms-and-conditions page, taken from a resource string, in the fragment's embedded
 * web view when the span is tapped. It enables JavaScript before loading and then shows the web
 * container.
 */
package app.auth.listeners

import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebChromeClient
import com.app.argo.auth.ui.AuthenticationFragment
import com.app.argo.ayianapa.R

class TermsClickableSpan(private val fragment: AuthenticationFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val url = fragment.resources
            .getString(R.string.linkTermsAndConditions)

        fragment.binding.webView.settings.javaScriptEnabled = true
        fragment.binding.webView.webChromeClient = WebChromeClient()
        fragment.binding.webView.loadUrl(url)
        fragment.binding.webContainer.visibility = View.VISIBLE
    }
}
