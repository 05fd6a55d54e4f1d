/*
 * A server-error screen with a heading, a description, a refresh button and a contact line whose
 * company e-mail is underlined. init starts loading the e-mail. The observer then stores it in
 * errorMessage and redraws the contact line. setupTranslations also redraws that line, using
 * whatever errorMessage holds at that moment, so the two paths can run in either order. Tapping
 * the contact line opens a mailto intent addressed to errorMessage. Refresh is handed to
 * NavigationClickListener.
 */
package com.app.argo.presentation.ui.error_screen

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.databinding.FragmentErrorBinding
import app.error.ErrorViewModel
import app.error.getCompanyEmailSuspend
import app.navigation.NavigationClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ErrorFragment : BaseFragment<FragmentErrorBinding>(
    R.layout.fragment_error
) {
    override val binding by viewBinding(FragmentErrorBinding::bind)
    val viewModel by viewModel<ErrorViewModel>()

    /**
     * The company e-mail, shared by the contact line and the mailto intent. It stays "" until the
     * observer sets it.
     */
    var errorMessage = ""

    override fun init() {
        // On the main thread, where the e-mail's LiveData is set.
        viewModel.viewModelScope.launch(Dispatchers.Main) { viewModel.getCompanyEmailSuspend() }
    }

    override fun setupObservers() {
        viewModel.companyEmail.observe(viewLifecycleOwner) {
            // A null e-mail is ignored, so the line keeps its last text.
            it?.let {
                errorMessage = it
                showContactLine(it, getTranslateUnobserved("error.contact_us"))
            }
        }
    }

    override fun setupListeners() {
        binding.run {
            btnRefresh.setOnClickListener {
                NavigationClickListener(this@ErrorFragment, 9).onClick(it)
            }

            contactUs.setOnClickListener {
                // ACTION_SENDTO with a mailto URI asks only e-mail apps to handle it.
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$errorMessage")))
            }
        }
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        binding.run {
            showContactLine(errorMessage, translations.getTranslate("error.contact_us"))
            heading.text = translations.getTranslate("error.reason_500")
            description.text = translations.getTranslate("error.possible_solution_500")
            btnRefresh.text = translations.getTranslate("button.refresh")
        }
    }

    private fun showContactLine(message: String, contactUs: String) {
        val str = "$contactUs $message"

        val startIndex = str.indexOf(contactUs) + contactUs.length + 1

        val spannable = SpannableString(str)
        // If message is empty, startIndex equals str.length and the span covers nothing.
        spannable.setSpan(UnderlineSpan(), startIndex, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.contactUs.text = spannable
    }
}
