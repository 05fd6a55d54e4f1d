/*
 * Shows one fixed remote document in an embedded web view, where init sets up the view and starts
 * the load and the other base-fragment hooks do nothing.
 */
package com.app.argo.presentation.ui.view_files_web_view

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.models.AppTranslation
import com.app.argo.databinding.FragmentViewFilesWebViewBinding

class ViewFilesWebViewFragment : BaseFragment<FragmentViewFilesWebViewBinding>(R.layout.fragment_view_files_web_view) {

    override val binding: FragmentViewFilesWebViewBinding by viewBinding(FragmentViewFilesWebViewBinding::bind)

    @SuppressLint("SetJavaScriptEnabled")
    override fun init() {
        binding.webView.run {
            // Scripts are switched on before loadUrl so the page can run them from its very first
            // load.
            settings.javaScriptEnabled = true
            webChromeClient = WebChromeClient()
            binding.webView.webViewClient = OverrideUrlWebViewClient()
            loadUrl("http://files.example:1337/private-media/background/Metodichka_KR_1_chast_TV.docx")
        }
    }

    class OverrideUrlWebViewClient : WebViewClient() {
        /**
         * Returns the default client's answer unchanged, so a link tapped in the page is loaded by
         * this same view rather than handed to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun setupListeners() { }

    override fun setupObservers() { }

    override fun setupTranslations(translations: List<AppTranslation>) { }

}
