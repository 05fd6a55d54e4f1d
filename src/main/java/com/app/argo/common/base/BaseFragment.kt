/*
 * Fragment base that inflates layoutId and runs a fixed setup order in onViewCreated. It blocks
 * system back, subscribes to the host's translations, then calls init, setupListeners,
 * setupObservers and setupRequest in that order. Subclasses supply binding and these hooks.
 */
package com.app.argo.common.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import com.app.argo.common.models.AppTranslation

abstract class BaseFragment<Binding : ViewBinding>(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    abstract val binding: Binding

    abstract fun init()
    /**
     * Only a BaseActivity host provides translations, so with any other host setupTranslations is
     * never called. The observer follows the view lifecycle: it is dropped when the view is
     * destroyed and added again for each new view.
     */
    private fun translations() {
        val activity = requireActivity()
        if (activity is BaseActivity) {
            activity.translationsLiveData.observe(viewLifecycleOwner) { translations ->
                translations?.let {
                    setupTranslations(it)
                }
            }
        }
    }

    open fun setupRequest() {}
    abstract fun setupListeners()
    abstract fun setupTranslations(translations: List<AppTranslation>)
    abstract fun setupObservers()

    /**
     * ViewModels built through the default factory get no creation extras from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Unlike translations(), this casts the host and throws if it isn't a BaseActivity. It returns
     * the first entry whose phrase_title matches, or "" when the list isn't loaded or has no
     * match.
     */
    fun getTranslateUnobserved(idPhrase: String): String {
        val activity = requireActivity() as BaseActivity
        return activity.translationsLiveData.value?.find { it.phrase_title == idPhrase }?.translation ?: ""
    }

    fun hideKeyboard() {
        val imm: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Using the decor view's token hides the keyboard whichever view holds focus.
        imm.hideSoftInputFromWindow(requireActivity().window.decorView.windowToken, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This enabled no-op callback swallows system back presses. A new one is added on every
        // view creation and removed when that view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { }
        })
        translations()
        init()
        setupListeners()
        setupObservers()
        setupRequest()
    }
}
