package com.app.argo.common.ui

import android.os.Bundle
import android.view.View
import com.app.argo.common.models.AppTranslation
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the bottom sheets that show translated texts: it hands them the host's translations,
 * now and on every change, through setupTranslations.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    abstract fun setupTranslations(translations: List<AppTranslation>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeTranslations(::setupTranslations)
    }
}
