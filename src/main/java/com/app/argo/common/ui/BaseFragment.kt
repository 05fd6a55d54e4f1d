package com.app.argo.common.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.app.argo.common.base.BaseActivity
import com.app.argo.common.models.AppTranslation

/**
 * A screen that keeps its own binding: it only gets the activity's translations, each time they
 * change, while its view exists.
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    abstract fun setupTranslations(translations: List<AppTranslation>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        if (activity is BaseActivity) {
            activity.translationsLiveData.observe(viewLifecycleOwner) { translations ->
                translations?.let { setupTranslations(it) }
            }
        }
    }
}
