package com.app.argo.common.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.app.argo.common.base.BaseActivity
import com.app.argo.common.models.AppTranslation

/**
 * Base of the screens that keep their own binding and set themselves up in onViewCreated: it only
 * hands them the host's translations, now and on every change, through setupTranslations.
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    abstract fun setupTranslations(translations: List<AppTranslation>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeTranslations(::setupTranslations)
    }
}

/**
 * Hands the host's translations to [setup], now and on every change, while the view exists. As in
 * com.app.argo.common.base.BaseFragment, a host that is not a BaseActivity gives no translations.
 */
internal fun Fragment.observeTranslations(setup: (List<AppTranslation>) -> Unit) {
    val activity = requireActivity()
    if (activity is BaseActivity) {
        activity.translationsLiveData.observe(viewLifecycleOwner) { translations ->
            translations?.let(setup)
        }
    }
}
