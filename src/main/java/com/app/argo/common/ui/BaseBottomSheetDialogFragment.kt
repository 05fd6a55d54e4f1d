package com.app.argo.common.ui

import android.os.Bundle
import android.view.View
import com.app.argo.common.base.BaseActivity
import com.app.argo.common.models.AppTranslation
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that gets the activity's translations, each time they change, while its view
 * exists.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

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
