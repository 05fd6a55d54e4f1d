/*
 * A bottom sheet telling a guest user that access is limited and offering to log in. The view is
 * inflated by hand in onCreateView, and the binding delegate then binds to it to wire two buttons.
 * Close only dismisses the sheet, while log-in runs the constructor callback and then dismisses.
 * Button and title texts come from translation phrases in setupTranslations.
 */
package com.app.argo.presentation.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.ui.BaseBottomSheetDialogFragment
import com.app.argo.databinding.BottomSheetDemoWarningBinding

class BottomSheetDemoWarning(val callback: () -> Unit = {}) : BaseBottomSheetDialogFragment() {
    // Binds lazily to the view that onCreateView returns, so it is only usable from onViewCreated
    // onward.
    private val viewBinding by viewBinding(BottomSheetDemoWarningBinding::bind)

    // A sheet that the system re-creates has lost its callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent. The layout must contain btnClose, btnLogIn and tvTitle for the
        // binding to resolve.
        return View.inflate(requireContext(), R.layout.bottom_sheet_demo_warning, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.btnClose.setOnClickListener {
            dismiss()
        }
        viewBinding.btnLogIn.setOnClickListener {
            // The callback runs before the sheet closes. With the default empty callback this
            // button only closes the sheet.
            callback.invoke()
            dismiss()
        }
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        // Both texts are looked up by phrase title in the given translation list.
        viewBinding.btnLogIn.text = translations.getTranslate("guest_access.login_prompt")
        viewBinding.tvTitle.text = translations.getTranslate("guest_access.login_description")
    }
}
