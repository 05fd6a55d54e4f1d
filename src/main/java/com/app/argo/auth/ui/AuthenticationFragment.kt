/*
 * Runs the sign-in screen: it plays a bundled video behind the form, hides the activity's bars,
 * and wires the inputs, guest button, terms checkbox and language selector to listener objects. A
 * successful sign-in result starts a profile load; the loaded profile is sent to analytics, turns
 * the bars back on and is handed to the shared user view model. Each non-null value of that view
 * model's user flow then picks the first screen from the profile's type and its unavailable
 * sections. Languages from the activity view model build the language popup, and translations fill
 * the labels and make the end of the agreement text clickable.
 */
package com.app.argo.auth.ui

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.auth.databinding.FragmentAuthenticationBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.AppTextWatcher
import com.app.argo.common.base.BaseActivity
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.checkIntent
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.models.ResponseUserProfileInfo
import com.app.argo.common.popup_filter.PopUpWindowChangeLanguage
import com.app.argo.common.popup_filter.adapters.ItemPopupChangeLanguage
import com.app.argo.common.setDefaultLogoInToolbar
import com.app.argo.common.setLogoInToolbar
import com.app.argo.common.subscribeToPush
import com.app.argo.common.startSocket
import com.app.argo.domain.enums.UserType
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.models.response.ResponseLanguage
import com.app.argo.domain.models.response.ResponseSignIn
import com.app.argo.domain.viewmodel_interfaces.IActivityViewModel
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.mixpanel.android.mpmetrics.MixpanelAPI
import app.auth.listeners.ActionClickListener
import app.auth.listeners.AuthClickListener
import app.auth.listeners.AuthViewModel
import app.auth.listeners.CheckedAlphaListener
import app.auth.listeners.LanguageItemClickListener
import app.auth.listeners.LoadProfileCoroutine
import app.auth.listeners.PlaybackCompletionListener
import app.auth.listeners.PlaybackPreparedListener
import app.auth.listeners.TermsClickableSpan
import app.navigation.NavigationClickListener
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthenticationFragment : BaseFragment<FragmentAuthenticationBinding>(R.layout.fragment_authentication) {

    override val binding: FragmentAuthenticationBinding by viewBinding(FragmentAuthenticationBinding::bind)
    val authViewModel: AuthViewModel by viewModel()
    val activityViewModel: IActivityViewModel by activityViewModel()
    /**
     * Set in init and read by onResume and the navigation collector, so both rely on init having
     * run first; the cast throws if the host activity is not a BaseActivity.
     */
    lateinit var baseActivity: BaseActivity
    /**
     * Stays null until the languages observer builds a popup; every later languages value replaces
     * it with a new one.
     */
    var languagePopup: PopUpWindowChangeLanguage? = null
    val analytics: MixpanelAPI by inject()
    val sharedPref: SharedPrefManager by inject()
    val userSharedViewModel: IUserSharedViewModel by activityViewModel()

    override fun init() {
        baseActivity = requireActivity() as BaseActivity
        baseActivity.requestToggleVisibility(
            showBottomNavigation = false,
            showToolbar = false,
            changeLanguage = false,
            showProfileIcon = false
        )
        baseActivity.changeStatusBarColor(com.app.argo.data.R.color.transparent, false)
        setDefaultLogoInToolbar()
        // The listener takes the place of the root's own inset handling and passes the insets on
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            windowInsets
        }
    }

    override fun onPause() {
        super.onPause()
        // stopPlayback releases the player, which is why onResume sets the video URI again instead
        // of only resuming.
        binding.videoView.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        // Repeated from init so the bars are hidden again every time the screen returns to the
        // foreground.
        baseActivity.requestToggleVisibility(
            showBottomNavigation = false,
            showToolbar = false,
            changeLanguage = false,
            showProfileIcon = false
        )
        binding.videoView.apply {
            visibility = View.VISIBLE
            // The URI points at the raw resource inside this app's own package.
            setVideoURI(
                Uri.parse("android.resource://${baseActivity.packageName}/${R.raw.onboarding}")
            )
            // Lets the video surface follow the size given by the layout.
            holder.setSizeFromLayout()
            start()
        }
        binding.videoView.setOnPreparedListener(PlaybackPreparedListener(this))
        binding.videoView.setOnCompletionListener(PlaybackCompletionListener(binding))
    }

    override fun setupListeners() {
        binding.tvLanguage.setOnClickListener(ActionClickListener(this, 0))
        binding.btnCloseWebView.setOnClickListener(AuthClickListener(this, 0))
        binding.btnGuest.setOnClickListener(NavigationClickListener(this, 2))
        binding.checkBoxTermsOfUse.setOnCheckedChangeListener(CheckedAlphaListener(binding, this))
        // Any edit to the email clears its error.
        binding.email.addTextChangedListener(AppTextWatcher {
            binding.emailInputLayout.error = null
        })
        binding.password.addTextChangedListener(AppTextWatcher {
            // The password error stays until the text reaches 8 characters: with 7 it remains, and
            // typing the 8th clears it; null text leaves it as is.
            if (it != null && it.length >= 8) {
                binding.passwordInputLayout.error = null
            }
        })
    }

    override fun setupObservers() {
        // A successful result starts the profile load; a failed one shows the error label when the
        // client type is employee or an error object is present. A success never hides the label.
        val signInObserver = Observer<ResponseSignIn> {
            if (it.status) {
                // This runs in the view model's scope, so loading the profile continues even if
                // the fragment is destroyed first. It runs on the main thread, where the profile's
                // LiveData may be set.
                authViewModel.viewModelScope.launch(Dispatchers.Main, block = LoadProfileCoroutine(authViewModel))
            }
            // For employees the label is shown even when the response carries no error object.
            if (!it.status && it.typeClient == UserType.EMPLOYEE.type) {
                binding.error.visibility = View.VISIBLE
            }
            val error = it.error
            if (!it.status && error != null) {
                binding.error.visibility = View.VISIBLE
                // Only the detail is logged, and nothing at all when it is null.
                if (error.detail != null) {
                    Timber.e("${error.detail}")
                }
            }
        }
        authViewModel.signInResult.observe(viewLifecycleOwner, signInObserver)

        // Reached once the profile load posts a profile; this is the step that leads on to
        // navigation through produce() below.
        val profileObserver = Observer<ResponseUserProfileInfo> {
            val params = JSONObject()
            params.put("Role", it.data?.role)
            params.put("Email", it.data?.email)
            // With org.json, putting a null value removes the key, so a missing role or email is
            // left out of the event.
            params.put("Company", sharedPref.getSubdomainForUrl())
            // The login event is sent only when the user has not opted out of tracking.
            if (!analytics.hasOptedOutTracking())
                analytics.track("Log in", params)

            setLogoInToolbar()
            subscribeToPush()
            hideKeyboard()
            (requireActivity() as BaseActivity).requestToggleVisibility(
                showBottomNavigation = true,
                showToolbar = true,
                showProfileIcon = false
            )
            userSharedViewModel.produce(it)
            startSocket() // with its badge and status loops, as after the splash; after produce(): the role picks the loop
        }

        authViewModel.profileResult.observe(viewLifecycleOwner, profileObserver)

        // The collector is tied to the view's lifecycle and is cancelled when the view is
        // destroyed; null profiles are skipped by filterNotNull.
        viewLifecycleOwner.lifecycleScope.launch {
            userSharedViewModel.userStateFlow.filterNotNull().onEach { profile ->
                baseActivity.changeStatusBarColor(com.app.argo.data.R.color.transparent, false)
                // When checkIntent() returns true, this screen does no navigation for the profile.
                if (!checkIntent()) {
                    // Clients always go to services; otherwise an unavailable screen wins, then
                    // tasks, then invoices, and employee chat is the fallback when both tasks and
                    // invoices are unavailable.
                    if (profile.isClient()) {
                        baseActivity.navigateToServices()
                    } else {
                        if (profile.isScreenUnavailable()) {
                            baseActivity.navigateToNoSection()
                        } else {
                            if (!profile.isTasksUnavailable() && !profile.isClient()) {
                                baseActivity.navigateToTasks()
                            } else {
                                if (!profile.isInvoicesUnavailable()) {
                                    baseActivity.navigateToInvoice()
                                } else {
                                    baseActivity.navigateToChatEmployees()
                                }
                            }
                        }
                    }
                }
            }.collect()
        }

        val languagesObserver = Observer<ResponseLanguage?> {
            // The observer can be active while the fragment is not shown, so this check
            // skips building the popup while the fragment is not visible.
            if (it?.data != null && isVisible) {
                // Rebuilt from scratch for each languages value, so a stale list is never reused.
                val languagePopupList = mutableListOf<ItemPopupChangeLanguage>()
                val languages = it.data
                // Empty or missing results leave the list empty, and the popup is still created
                // with no items.
                if (languages != null && languages.results.isNotEmpty()) {
                    languages.results.forEach { data ->
                        languagePopupList.add(
                            ItemPopupChangeLanguage(
                                data.id,
                                data.code.lowercase()
                            )
                        )
                    }
                }
                // The same background colour is copied into every item.
                val popupColor = resources.getColor(
                    com.app.argo.data.R.color.select_background_popup,
                    requireContext().theme
                )
                languagePopup = PopUpWindowChangeLanguage(
                    context = requireContext(),
                    listItemChangeLanguage = languagePopupList.map { item ->
                        item.copy(selectColorBackground = popupColor)
                    },
                    callbackChangeLanguage = LanguageItemClickListener(this),
                    selectedIndex = sharedPref.currentLanguageId - 1
                )
                // Shows the active language code in lower case next to the selector.
                binding.tvLanguage.text =
                    activityViewModel.getCurrentLanguageCode().lowercase()
            }
        }
        activityViewModel.languagesLiveData.observe(viewLifecycleOwner, languagesObserver)
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        binding.btnGuest.text = getTranslate(translations, "authorization.as_guest")
        binding.emailInputLayout.hint = getTranslate(translations, "label.email")
        binding.passwordInputLayout.hint = getTranslate(translations, "label.password")
        binding.btnLogIn.text = getTranslate(translations, "button.login")
        binding.error.text = getTranslate(translations, "error.invalid_credentials")
        // An empty translation leaves the agreement text and its link untouched.
        getTranslate(translations, "label.agree").run {
            if (isNotEmpty()) {
                binding.tvTermsOfUse.movementMethod = LinkMovementMethod.getInstance()
                val spannableString = SpannableStringBuilder(this)
                val words = split(" ")
                // the clickable part starts at the third word from the end
                val subStringIndex = if (words.size >= 3) words.dropLast(3).sumOf { it.length + 1 } else 0
                spannableString.setSpan(
                    TermsClickableSpan(this@AuthenticationFragment),
                    subStringIndex,
                    length,
                    0
                )
                binding.tvTermsOfUse.setText(spannableString, TextView.BufferType.SPANNABLE)
            }
        }
        // Clears any error shown on the inputs, so none stays from before the texts changed.
        binding.emailInputLayout.error = null
        binding.passwordInputLayout.error = null
    }
}
