/*
 * Hosts the card-adding web page and turns its final redirect into app navigation. init loads the
 * page URL from one of two argument keys, and the same key later decides where the user returns.
 * The WebViewClient watches each navigation for the return prefix and reads the outcome from the
 * URL. It then hands a bundle with "card_adding_status" to navigateAfterAdding, which opens the
 * cards list or the invoice payment screen.
 */
package com.app.argo.invoice.ui.cards

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.models.AppTranslation
import com.app.argo.invoice.databinding.FragmentAddCardWebViewBinding
import java.util.regex.Pattern

class AddCardWebViewFragment : BaseFragment<FragmentAddCardWebViewBinding>(R.layout.fragment_add_card_web_view) {

    override val binding by viewBinding(FragmentAddCardWebViewBinding::bind)

    /**
     * No observers, listeners or translated texts are needed; the screen only holds the web view.
     */
    override fun setupObservers() {

    }

    override fun setupListeners() {

    }

    override fun setupTranslations(translations: List<AppTranslation>) {

    }

    override fun init() {
        binding.webView.apply {
            // The web page runs with JavaScript on, and a plain WebChromeClient is set as its
            // browser-level handler.
            settings.javaScriptEnabled = true
            webChromeClient = WebChromeClient()
            webViewClient = object : WebViewClient() {

                // Watches for the redirect back to the app and reads the adding result from it
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {


                    val pathString1 = "https://deeplink.example/cards/"
                    val pathPattern1: Pattern = Pattern.compile(pathString1)
                    // find() looks for the prefix anywhere in the URL, not only at its start; a
                    // null request yields the text "null", which never matches.
                    if (pathPattern1.matcher(request?.url.toString()).find()) {
                        val bundle = Bundle()

                        val pathString2 = "success"
                        val pathPattern2: Pattern = Pattern.compile(pathString2)
                        // "success" is tested before "cancel", so a URL containing both words
                        // counts as success.
                        if (pathPattern2.matcher(request?.url.toString()).find()) {
                            bundle.putString(
                                "card_adding_status",
                                "success"
                            )
                            navigateAfterAdding(bundle)
                        } else {
                            val pathString3 = "cancel"
                            val pathPattern3: Pattern = Pattern.compile(pathString3)
                            if (pathPattern3.matcher(request?.url.toString()).find()) {
                                bundle.putString(
                                    "card_adding_status",
                                    "cancel"
                                )
                                navigateAfterAdding(bundle)
                            } else {
                                // A return URL without either word goes to the cards list with no
                                // status, whichever screen started the flow.
                                findNavController().navigate(R.id.cardsFragment)
                            }
                        }
                        // Returning true keeps the web view from loading the return URL itself.
                        return true
                    }

                    // Any other URL gets the default result and loads in the web view as usual.
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }

        // The cards key wins when both keys are present; with neither, no page is loaded.
        if(arguments?.getString("add_card_from_cards") != null) {
            binding.webView.loadUrl(arguments?.getString("add_card_from_cards") ?: "")
        }else if(arguments?.getString("add_card_from_payment") != null) {
            binding.webView.loadUrl(arguments?.getString("add_card_from_payment") ?: "")
        }
    }

    /**
     * Uses the same keys, in the same order, as init; with neither key present nothing happens and
     * the web view stays on screen.
     */
    private fun navigateAfterAdding(bundle: Bundle) {

        if (arguments?.getString("add_card_from_cards") != null) {
            findNavController().navigate(R.id.cardsFragment, bundle)
        } else if (arguments?.getString("add_card_from_payment") != null) {
            findNavController().navigate(R.id.paymentOfInvoiceFragment, bundle)
        }
    }
}
