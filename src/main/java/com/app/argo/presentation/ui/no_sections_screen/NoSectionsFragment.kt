/*
 * A screen telling the user they have no access. It shows two translated lines and has no
 * listeners or init work. The fragment takes the activity-scoped view model and observes its
 * languagesLiveData.
 */
package com.app.argo.presentation.ui.no_sections_screen

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.models.AppTranslation
import com.app.argo.databinding.FragmentNoSectionsBinding
import com.app.argo.domain.viewmodel_interfaces.IActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoSectionsFragment :
    BaseFragment<FragmentNoSectionsBinding>(R.layout.fragment_no_sections) {
    override val binding by viewBinding(FragmentNoSectionsBinding::bind)

    /**
     * Koin's activityViewModel() gives the activity's instance, the one MainActivity holds.
     */
    private val activityViewModel by activityViewModel<IActivityViewModel>()

    override fun init() {}

    override fun setupListeners() {}

    override fun setupObservers() {
        activityViewModel.languagesLiveData.observe(viewLifecycleOwner) { }
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        binding.run {
            // Looked up by exact phrase_title. A missing phrase sets the text to null, which a
            // TextView shows as empty.
            tvMain.text =
                translations.find { it.phrase_title == "access_denied.dont_have_access" }?.translation
            tvAdditional.text =
                translations.find { it.phrase_title == "access_denied.contact_your_manager" }?.translation
        }
    }
}
