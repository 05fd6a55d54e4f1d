/*
 * Opens the address passed in the navigation arguments in an embedded web view with JavaScript,
 * DOM storage and script-opened windows allowed, and only init does any work.
 */
package com.app.argo.presentation.ui.web_view

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.models.AppTranslation
import com.app.argo.databinding.FragmentWebViewBinding
import webview.args.WebViewFragmentArgs

/**
 * The base type is declared as plain ViewBinding, so init casts binding back to the concrete class
 * to reach webView.
 */
class WebViewFragment : BaseFragment<ViewBinding>(R.layout.fragment_web_view) {

    private val navArgs: WebViewFragmentArgs by navArgs()

    override val binding: FragmentWebViewBinding by viewBinding(FragmentWebViewBinding::bind)

    @SuppressLint("SetJavaScriptEnabled")
    override fun init() {
        (binding as FragmentWebViewBinding).run {
            webView.run {
                // A plain WebViewClient keeps followed links inside this view instead of sending
                // them to an external browser.
                webViewClient = WebViewClient()
                webChromeClient = WebChromeClient()
                settings.domStorageEnabled = true
                settings.javaScriptEnabled = true
                settings.javaScriptCanOpenWindowsAutomatically = true
                loadUrl(navArgs.targetUrl)
            }
        }
    }

    override fun setupListeners() { }

    override fun setupObservers() { }

    override fun setupTranslations(translations: List<AppTranslation>) { }

}
