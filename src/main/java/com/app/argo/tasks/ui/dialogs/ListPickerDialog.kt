/*
 * A bottom sheet that lists (id, label) options in a RecyclerView through ClientPickerAdapter,
 * with the already selected clients passed in. Each pick goes to onOptionPicked. With
 * dismissOnPick set, the first pick closes the sheet; otherwise it stays open for several picks
 * until the add button closes it. The sheet opens fully expanded, and the button label comes from
 * setupTranslations.
 */
package com.app.argo.tasks.ui.dialogs

import app.tasks.ui.ClientPickerAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.ui.BaseBottomSheetDialogFragment
import com.app.argo.tasks.databinding.BottomSheetListPickerBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ListPickerDialog(
    private val options: List<Pair<Int, String>> = emptyList(),
    private val selectedClients: List<String> = emptyList(),
    private val onOptionPicked: (Pair<Int, String>) -> Unit = {},
    private val dismissOnPick: Boolean = false
) : BaseBottomSheetDialogFragment() {

    // Binds to the view inflated in onCreateView, so it can only be read once that view exists.
    private val viewBinding: BottomSheetListPickerBinding by viewBinding(BottomSheetListPickerBinding::bind)

    // A sheet that the system re-creates has lost its options and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_list_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dismissOnPick) {
            // In single-pick mode the button row is hidden, because a pick already closes the
            // sheet.
            viewBinding.containerButton.isVisible = false
        }
        val pickerAdapter = ClientPickerAdapter(
            requireContext(),
            options,
            selectedClients,
            {
                // The caller receives the pick before the sheet is dismissed.
                onOptionPicked.invoke(it)
                if (dismissOnPick) {
                    dismiss()
                }
            }, dismissOnPick
        )
        viewBinding.btnAdd.setOnClickListener {
            // The add button only closes the sheet; each pick was already reported through
            // onOptionPicked.
            dismiss()
        }

        viewBinding.pickerRw.apply {
            adapter = pickerAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        viewBinding.btnAdd.text = translations.getTranslate("task.btn_table_accept")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container is looked up only once the dialog is shown. When it is found,
        // it is forced to the expanded state so the list is not cut off at peek height.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }
}
