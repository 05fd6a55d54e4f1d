package com.app.argo.presentation.ui

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBindings
import app.chat.coroutines.ClientsChatsViewModel
import com.app.argo.ayianapa.R
import com.app.argo.common.animAlphaView
import com.app.argo.common.base.BaseActivity
import com.app.argo.common.gone
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.popup_filter.PopUpWindowChangeLanguage
import com.app.argo.common.popup_filter.adapters.ItemPopupChangeLanguage
import com.app.argo.data.R as DataR
import com.app.argo.data.remote.network.UnauthorizedStore
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.viewmodel_interfaces.IActivityViewModel
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.presentation.ui.dialogs.BottomSheetDemoWarning
import com.bumptech.glide.Glide
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.app.argo.ayianapa.databinding.ActivityMainBinding
import com.app.argo.ayianapa.databinding.LayoutToolbarChatWithClientBinding
import app.navigation.ViewClickHandler
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.language.popup.LanguagePopupClickHandler
import app.language.popup.MainActivityClickListener
import app.language.popup.MainActivityDismissListener
import app.navigation.MainNavigationManager
import app.navigation.NotificationHelper
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity() {
    val activityViewModel: IActivityViewModel by viewModel()
    val userSharedViewModel: IUserSharedViewModel by viewModel()
    private val chatViewModel: ClientsChatsViewModel by viewModel()
    private var offlineHandled: Boolean = false
    private var unauthorizedDelegate: Any? = null
    var pendingChatId: Int? = null
    val sharedPrefManager: SharedPrefManager by inject()
    val analytics: MixpanelAPI by inject()
    /**
     * Built on first use, which must come after binding is assigned in onCreate. isClient and
     * isLessThanTwoSections are read once here. Later user emissions update only bottomNavigation
     * and client.
     */
    val bottomNavigationHelper: MainNavigationManager by lazy {
        MainNavigationManager(
            this,
            userSharedViewModel.isClient(),
            getActiveBottomNav(),
            binding.mainToolbar,
            binding.appToolbar,
            userSharedViewModel.isLessThanTwoSections(),
            binding.layoutToolbarChatWithClient.root,
            binding.btnProfile
        )
    }
    /** A push opens its section as a bottom tab does: the current section's screens are saved and left, not kept under it. */
    private val pushNavOptions = NavOptions.Builder().setPopUpTo(R.id.splashScreenFragment, false, true).build()
    /** A landing section replaces what is above the splash screen (a sign-in over the last user's screens), saving none of it. */
    private val landingNavOptions = NavOptions.Builder().setPopUpTo(R.id.splashScreenFragment, false).build()
    /**
     * Registered as a property initializer so it exists before the activity starts, as the result
     * API requires. The grant result is not acted on.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        }
    var languagePopup: PopUpWindowChangeLanguage? = null

    /**
     * Assigned in onCreate before setContentView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding

    val demoWarningSheet: BottomSheetDemoWarning by lazy {
        BottomSheetDemoWarning(NavigateToAuthAction(this))
    }
    override var hasUnreadIssues: Boolean = false

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    /**
     * Only the light-status-bar bit is added or cleared. Other systemUiVisibility bits are kept.
     * colorRes is a resource id and is resolved against the current theme.
     */
    override fun changeStatusBarColor(colorRes: Int, isLight: Boolean) {
        window.apply {
            statusBarColor = resources.getColor(colorRes, theme)

            decorView.apply {
                systemUiVisibility = if (isLight) {
                    systemUiVisibility or
                            @Suppress("DEPRECATION")
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    systemUiVisibility and
                            @Suppress("DEPRECATION")
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
        }
    }

    /**
     * Returns true only when the intent carries at least one extra. In that case the same intent
     * is replayed through onNewIntent, so launch extras are routed the same way as later ones.
     */
    override fun checkIntent(): Boolean {
        return if (intent == null)
            false
        else {
            if (intent != null && intent.extras != null && !intent.extras!!.isEmpty)
                true
            else
                false
        }.apply { if (this) onNewIntent(intent) }
    }

    /**
     * Badges are created for both role menus and start hidden. setGraphEnabled toggles them later
     * from unread counts.
     */
    fun tintNavItems(view: BottomNavigationView) {
        val graphIds = listOf(
            R.id.announcementGraph,
            R.id.invoiceGraph,
            R.id.cardsGraph,
            R.id.chatGraph
        )

        val employeeGraphIds = listOf(
            R.id.tasksGraph,
            R.id.invoiceGraph,
            R.id.chatEmployeeGraph
        )

        (graphIds + employeeGraphIds).forEach { graphId ->
            view.getOrCreateBadge(graphId).apply {
                backgroundColor = ContextCompat.getColor(this@MainActivity, DataR.color.main_blue)
                badgeGravity = BadgeDrawable.BOTTOM_END
                // Badge offsets are raw pixels, so the visual shift varies with screen density.
                verticalOffset = 15
                horizontalOffset = 5
                isVisible = false
            }
        }
    }

    fun getLanguageButton(): LinearLayout = binding.btnLanguageSelection
    fun getProfileButton(): ImageView = binding.btnProfile

    override val layoutToolbarChatWithClientBtnInfo: View
        get() = binding.layoutToolbarChatWithClient.btnInfo

    override val translationsLiveData: LiveData<List<AppTranslation>>
        get() = activityViewModel.translationsLiveData

    @JvmName("clientsChatsViewModel") // the private delegated property has its own getChatViewModel
    fun getChatViewModel() = chatViewModel

    /**
     * User mode 2 wins over the client role, so a client in that mode gets the demo bar. Each call
     * hides the other bars as a side effect but never shows the returned one. Callers set its
     * visibility.
     */
    fun getActiveBottomNav(): BottomNavigationView {
        return when {
            sharedPrefManager.userMode == 2 -> binding.bottomNavViewDemo.also {
                binding.bottomNavigationEmployee.gone()
                binding.bottomNavigationMainActivity.gone()
            }

            userSharedViewModel.isClient() -> binding.bottomNavigationMainActivity.also {
                binding.bottomNavigationEmployee.gone()
            }
            else -> binding.bottomNavigationEmployee.also {
                binding.bottomNavigationMainActivity.gone()
            }
        }
    }

    /**
     * Binds whichever bar is currently active. It runs on each user emission and in onStart so the
     * menu follows role changes.
     */
    fun setupNavigation() {
        val navController =
            Navigation.findNavController(this@MainActivity, R.id.fragmentContainerMainActivity)
        val bottomNavigationView = getActiveBottomNav()
        NavigationUI.setupWithNavController(bottomNavigationView, navController)
    }

    override fun navigateToChatEmployees() {
        Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
            .navigate(R.id.chatEmployeeGraph, null, landingNavOptions)
    }

    override fun navigateToInvoice() {
        Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
            .navigate(R.id.invoiceGraph, null, landingNavOptions)
    }

    override fun navigateToNoSection() {
        Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
            .navigate(R.id.noSectionsFragment, null, landingNavOptions)
    }

    override fun navigateToServices() {
        Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
            .navigate(R.id.servicesGraph, null, landingNavOptions)
    }

    override fun navigateToTasks() {
        Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
            .navigate(R.id.tasksGraph, null, landingNavOptions)
    }

    /**
     * Forwards every result to the children of the primary navigation fragment. This expects the
     * nav host to be set as the primary navigation fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.primaryNavigationFragment
        val nestedFragments = fragment!!.childFragmentManager.fragments
        nestedFragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Set on every create and invoked by the network layer on an unauthorized response. It
        // skips navigating when already on the authentication screen, so repeated failures do not
        // stack auth screens. runCatching absorbs the failure when no NavController can be found.
        UnauthorizedStore.defaultUnauthorizedDelegate = {
            runOnUiThread { runCatching {
                val currentDestination =
                    Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                        .currentDestination
                if (currentDestination?.id != R.id.authenticationFragment) {
                    userSharedViewModel.reset()
                    Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                        .navigate(R.id.authGraph, null)
                    bottomNavigationHelper.setMenuEnabled(true)
                }
            } }
        }
        unauthorizedDelegate = UnauthorizedStore.defaultUnauthorizedDelegate
        activityViewModel.deleteInvalidTokens()
        activityViewModel.revalidateTokenIfRequired()

        // Bind activity_main; every listed child view is required
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Returning Nothing makes each elvis expression yield a non-null view. The message carries
        // the resource name of the missing id.
        fun missingView(parent: View, id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + parent.resources.getResourceName(id)
        )
        val appToolbar = ViewBindings.findChildViewById<LinearLayout>(view, R.id.appToolbar)
            ?: missingView(view, R.id.appToolbar)
        val bottomNavViewDemo =
            ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottom_nav_view_demo)
                ?: missingView(view, R.id.bottom_nav_view_demo)
        val bottomNavigationEmployee =
            ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottomNavigationEmployee)
                ?: missingView(view, R.id.bottomNavigationEmployee)
        val bottomNavigationMainActivity =
            ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottomNavigationMainActivity)
                ?: missingView(view, R.id.bottomNavigationMainActivity)
        val btnLanguageSelection =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnLanguageSelection)
                ?: missingView(view, R.id.btnLanguageSelection)
        val btnProfile = ViewBindings.findChildViewById<ImageView>(view, R.id.btnProfile)
            ?: missingView(view, R.id.btnProfile)
        val containerErrorMainActivity =
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.containerErrorMainActivity)
                ?: missingView(view, R.id.containerErrorMainActivity)
        val containerToolbar =
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.containerToolbar)
                ?: missingView(view, R.id.containerToolbar)
        val fragmentContainerMainActivity =
            ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragmentContainerMainActivity)
                ?: missingView(view, R.id.fragmentContainerMainActivity)
        val iconError = ViewBindings.findChildViewById<ImageView>(view, R.id.iconError)
            ?: missingView(view, R.id.iconError)
        val iconLanguageSelection =
            ViewBindings.findChildViewById<ImageView>(view, R.id.iconLanguageSelection)
                ?: missingView(view, R.id.iconLanguageSelection)
        val layoutToolbarChatWithClient =
            ViewBindings.findChildViewById<View>(view, R.id.layoutToolbarChatWithClient)
                ?: missingView(view, R.id.layoutToolbarChatWithClient)
        // These three ids are searched inside the included toolbar, not from the root, so they
        // must be children of that layout.
        val btnBack =
            ViewBindings.findChildViewById<ImageButton>(layoutToolbarChatWithClient, R.id.btnBack)
                ?: missingView(layoutToolbarChatWithClient, R.id.btnBack)
        val btnInfo =
            ViewBindings.findChildViewById<ImageView>(layoutToolbarChatWithClient, R.id.btnInfo)
                ?: missingView(layoutToolbarChatWithClient, R.id.btnInfo)
        val tvTitle =
            ViewBindings.findChildViewById<TextView>(layoutToolbarChatWithClient, R.id.tvTitle)
                ?: missingView(layoutToolbarChatWithClient, R.id.tvTitle)
        // The included toolbar root must be a MaterialCardView or this cast throws
        // ClassCastException.
        val chatToolbarBinding = LayoutToolbarChatWithClientBinding(
            layoutToolbarChatWithClient as MaterialCardView,
            btnBack,
            btnInfo,
            tvTitle
        )
        val logo = ViewBindings.findChildViewById<ImageView>(view, R.id.logo)
            ?: missingView(view, R.id.logo)
        val mainToolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.mainToolbar)
            ?: missingView(view, R.id.mainToolbar)
        val textError = ViewBindings.findChildViewById<TextView>(view, R.id.textError)
            ?: missingView(view, R.id.textError)
        val tvLanguageSelection =
            ViewBindings.findChildViewById<TextView>(view, R.id.tvLanguageSelection)
                ?: missingView(view, R.id.tvLanguageSelection)
        val root = view as ConstraintLayout
        binding = ActivityMainBinding(
            root,
            appToolbar,
            bottomNavViewDemo,
            bottomNavigationEmployee,
            bottomNavigationMainActivity,
            btnLanguageSelection,
            btnProfile,
            containerErrorMainActivity,
            containerToolbar,
            fragmentContainerMainActivity,
            iconError,
            iconLanguageSelection,
            chatToolbarBinding,
            logo,
            mainToolbar,
            textError,
            tvLanguageSelection
        )

        // The NavController of fragmentContainerMainActivity can only be found after the content
        // view is set. Every navigation call in the observers below relies on this order.
        setContentView(root)

        // The night mode default applies process-wide, to every activity, not only this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        activityViewModel.loadProfile()

        // POST_NOTIFICATIONS is a runtime permission only from API 33. Older versions need no
        // request.
        if (Build.VERSION.SDK_INT >= 33) {
            // Check the permission status.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        // Every user emission re-selects the active bar and rebinds navigation. catch ends the
        // flow quietly, so after an exception no further user changes are applied.
        userSharedViewModel.userStateFlow
            .filterNotNull()
            .onEach { user ->
                binding.bottomNavigationMainActivity.isVisible = user.isClient()
                NotificationHelper.client = user.isClient()
                binding.bottomNavigationEmployee.isVisible = !user.isClient()

                bottomNavigationHelper.apply {
                    val isClient = user.isClient()
                    userSharedViewModel.isLessThanTwoSections()
                    bottomNavigation = getActiveBottomNav()
                    isBottomNavigation = isClient
                }
                setupNavigation()

                when {
                    // removeItem is permanent for this menu. A section that becomes available in a
                    // later emission is not added back while this activity lives.
                    user.isScreenUnavailable() -> binding.bottomNavigationEmployee.gone()
                    else -> {
                        if (user.isInvoicesUnavailable()) {
                            binding.bottomNavigationEmployee.menu.removeItem(R.id.invoiceGraph)
                        }
                        if (user.isTasksUnavailable()) {
                            binding.bottomNavigationEmployee.menu.removeItem(R.id.tasksGraph) // Disable tasks
                        }
                        if (user.isChatUnavailable()) {
                            binding.bottomNavigationEmployee.menu.removeItem(R.id.chatEmployeeGraph)
                        }

                    }
                }

            }
            .catch { }
            .launchIn(lifecycleScope)

        // A null title shows the main toolbar. Any text, even empty, shows the chat toolbar with
        // that title. The back listener is reattached on every emission.
        activityViewModel.toolbarStateFlow
            .onEach { text ->
                binding.mainToolbar.isVisible = text == null
                binding.layoutToolbarChatWithClient.root.isVisible = text != null
                runCatching {
                    binding.layoutToolbarChatWithClient.btnBack.setOnClickListener(
                        MainActivityClickListener(this@MainActivity, 1)
                    )
                }
                binding.layoutToolbarChatWithClient.tvTitle.text = text
            }
            .launchIn(lifecycleScope)

        // StateFlow replays its current value when collection starts, so a room already set
        // navigates again on each new collection. Equal consecutive values do not re-emit. The
        // collection lives until the activity is destroyed.
        lifecycleScope.launch {
            chatViewModel.chatRoomFlow.asStateFlow()
                .filterNotNull()
                .onEach { Navigation.findNavController(this@MainActivity, R.id.fragmentContainerMainActivity).navigate(R.id.chatEmployeeGraph, null, pushNavOptions) }
                .catch { }
                .collect()
        }

        activityViewModel.translationsLiveData.apply {
            observe(this@MainActivity) { translations ->
                if (translations != null) {
                    binding.bottomNavigationMainActivity.menu.findItem(R.id.cardsGraph).title =
                        translations.firstOrNull { it.phrase_title == "navigation.cards" }?.translation
                    // Locale.ROOT keeps uppercasing independent of the device locale, so "tr"
                    // always becomes "TR". A title whose phrase key is missing is set to null.
                    binding.tvLanguageSelection.text =
                        activityViewModel.getCurrentLanguageCode().uppercase(Locale.ROOT)

                    binding.bottomNavigationMainActivity.menu.findItem(R.id.invoiceGraph).title =
                        translations.firstOrNull { it.phrase_title == "navigation.invoice" }?.translation
                    binding.tvLanguageSelection.text =
                        activityViewModel.getCurrentLanguageCode().uppercase(Locale.ROOT)

                    binding.bottomNavigationMainActivity.menu.findItem(R.id.servicesGraph).title =
                        translations.firstOrNull { it.phrase_title == "navigation.services" }?.translation
                    binding.tvLanguageSelection.text =
                        activityViewModel.getCurrentLanguageCode().uppercase(Locale.ROOT)

                    binding.bottomNavigationMainActivity.menu.findItem(R.id.chatGraph).title =
                        translations.firstOrNull { it.phrase_title == "navigation.chat" }?.translation
                    binding.tvLanguageSelection.text =
                        activityViewModel.getCurrentLanguageCode().uppercase(Locale.ROOT)

                    binding.bottomNavigationMainActivity.menu.findItem(R.id.announcementGraph).title =
                        translations.firstOrNull { it.phrase_title == "navigation.announcements" }?.translation
                    binding.tvLanguageSelection.text =
                        activityViewModel.getCurrentLanguageCode().uppercase(Locale.ROOT)
                }
            }
        }

        // Only true opens the error screen. Null and false are ignored.
        activityViewModel.showErrorFragmentLiveData.observe(this) { value ->
            value?.let {
                if (it) {
                    Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                        .navigate(R.id.errorFragment, null)
                }
            }
        }

        activityViewModel.languagesLiveData.observe(this) { response ->
            if (response?.data != null) {
                val items = arrayListOf<ItemPopupChangeLanguage>()
                if (response.data?.results?.isNotEmpty() == true) {
                    response.data?.results?.forEach { language ->
                        items.add(
                            ItemPopupChangeLanguage(
                                language.id,
                                language.code,
                                this.getColor(DataR.color.black),
                                this.getColor(DataR.color.main_blue),
                                this.getColor(DataR.color.white),
                                this.getColor(DataR.color.select_background_popup)
                            )
                        )
                    }
                }
                // The popup receives the stored language id minus one, so stored id 1 passes 0. An
                // empty results list still builds a popup with no items.
                languagePopup = PopUpWindowChangeLanguage(
                    this,
                    items,
                    LanguagePopupClickHandler(this),
                    sharedPrefManager.currentLanguageId - 1
                )
                // Unlike the translations observer, this label is set without uppercasing.
                binding.tvLanguageSelection.text = activityViewModel.getCurrentLanguageCode()
                languagePopup?.setOnDismissListener(MainActivityDismissListener(this))
            }
        }
        // The destination name decides the offline route. Leaving the chat screen sets the chat
        // flag, which showPlaceholderNoInternet reads on reconnect to return to chat instead of
        // popping back.
        activityViewModel.networkStateLiveData.observe(this) { state ->
            state?.let {
                if (!it.networkState) {
                    when (bottomNavigationHelper.currentDestination) {
                        "fragment_splash_screen",
                        "fragment_authentication",
                        -> {
                            activityViewModel.chatFragment = false
                            Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                                .navigate(R.id.placeholderNoInternetFragment, null)
                        }

                        "fragment_chat" -> {
                            activityViewModel.chatFragment = true
                            binding.bottomNavigationMainActivity.isVisible = true
                            Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                                .navigate(R.id.placeholderNoInternetFragment, null)
                        }

                        "PlaceholderNoInternetFragment" -> Unit

                        else -> {
                            binding.bottomNavigationMainActivity.isVisible = true
                            binding.containerToolbar.isVisible = true
                            Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                                .navigate(R.id.placeholderNoInternetFragment, null)
                        }
                    }
                } else {
                    // Languages are fetched only when a state arrives while offlineHandled is
                    // false. Because the flag starts false, the first online state also fetches.
                    // For states true, true, false, true the fetch runs on the first and the
                    // fourth.
                    if (!offlineHandled) {
                        activityViewModel.getLanguages()
                    }
                }
                offlineHandled = it.networkState
            }
        }

        // The emitted value is ignored. The bundled logo is always shown.
        activityViewModel.logoCompanyLiveData.observe(this) {
            binding.logo.setImageResource(R.drawable.ic_logo)
        }

        // Collecting a StateFlow shows whatever message it currently holds as soon as collection
        // starts.
        chatViewModel.chatErrorFlow.asStateFlow()
            .filterNotNull()
            .onEach { message -> showError(message) }
            .catch { }
            .launchIn(lifecycleScope)

        // Clients badge announcements, invoices and chat. Employees badge tasks and employee chat.
        // A null count leaves that badge unchanged and 0 hides it. hasUnreadIssues follows the
        // chat count for clients only.
        activityViewModel.countUnreadMessageLiveData.observe(this) { unreadMessages ->
            if (unreadMessages != null) {
                if (userSharedViewModel.isClient()) {
                    unreadMessages.unseenClientIssuesCount?.let {
                        bottomNavigationHelper.setGraphEnabled(
                            it > 0,
                            R.id.announcementGraph,
                        )
                    }
                    unreadMessages.unseen_invoice_count?.let {
                        bottomNavigationHelper.setGraphEnabled(it > 0, R.id.invoiceGraph)
                    }
                    unreadMessages.unread_messages_count?.let {
                        bottomNavigationHelper.setGraphEnabled(it > 0, R.id.chatGraph)
                        hasUnreadIssues = it > 0
                    }
                } else {
                    unreadMessages.unreadEmployeeTasksCount?.let {
                        bottomNavigationHelper.setGraphEnabled(
                            it > 0,
                            R.id.tasksGraph
                        )
                    }
                    unreadMessages.unread_messages_count?.let {
                        bottomNavigationHelper.setGraphEnabled(
                            it > 0,
                            R.id.chatEmployeeGraph,
                        )
                    }
                }
            }
        }

        // Feeds the loaded profile into the shared user state that drives userStateFlow above.
        activityViewModel.responseUserInfo.observe(this) {
            userSharedViewModel.produce(it)
        }

        binding.btnProfile.setOnClickListener(ViewClickHandler(this, binding, 5))
        binding.btnLanguageSelection.setOnClickListener(MainActivityClickListener(this, 0))
        tintNavItems(binding.bottomNavigationEmployee)
        tintNavItems(binding.bottomNavigationMainActivity)
    }

    /**
     * Socket and handler are stopped before super.onDestroy.
     */
    override fun onDestroy() {
        activityViewModel.stopSocket()
        activityViewModel.stopHandler()
        if (UnauthorizedStore.defaultUnauthorizedDelegate === unauthorizedDelegate) {
            UnauthorizedStore.defaultUnauthorizedDelegate = {}
        }
        unauthorizedDelegate = null
        super.onDestroy()
    }

    /**
     * Branches are checked in order and only the first match runs. Task, issue and chat checks
     * come before the generic "id" branch because they also read "id" as a fallback and must not
     * be caught by the announcement route.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent == null) {
            requestToggleVisibility(
                showBottomNavigation = true,
                showToolbar = true,
                changeLanguage = true
            )
        }
        when {
            intent != null && (intent.getStringExtra("from notification") == "to_task" ||
                    intent.getStringExtra("type") == "performer_issue") -> {
                val id = intent.getStringExtra("task_id") ?: intent.getStringExtra("id")
                // A non-numeric id skips navigation, but the intent is still cleared. The tasks
                // graph is opened first so the detail screen sits on top of it.
                id?.toIntOrNull()?.let { taskId ->
                    Navigation.findNavController(
                        this,
                        R.id.fragmentContainerMainActivity
                    )
                        .navigate(R.id.tasksGraph, null, pushNavOptions)
                    Navigation.findNavController(
                        this,
                        R.id.fragmentContainerMainActivity
                    )
                        .navigate(
                            R.id.action_global_taskDetailFragment,
                            bundleOf("task_id" to taskId.toLong())
                        )
                }
                setIntent(null) //Clear intent
            }

            intent != null && (intent.getStringExtra("from notification") == "to_issues" ||
                    intent.getStringExtra("type") == "client_issue") -> {
                val id: String? = intent.getStringExtra("issue_id") ?: intent.getStringExtra("id")
                val status = intent.getStringExtra("status")
                if (id != null) {
                    Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                        .navigate(R.id.announcementGraph, null, pushNavOptions)
                    // Both "completed" and "canceled" open the non-active list. Any other status,
                    // including a missing one, opens the active list.
                    val isCompleted = status == "completed" || status == "canceled"
                    Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                        .navigate(
                            R.id.globalToIssuesFragment, bundleOf(
                                "to_active_issues" to !isCompleted
                            )
                        )
                }
                setIntent(null)  //Clear intent
            }
            intent != null && intent.getStringExtra("type") == "new_message" -> {
                // The flag arrives as the string "true", not a boolean extra.
                if (intent.getStringExtra("isClient") == "true") {
                    if (NotificationHelper.currentDestination != "fragment_chat") {
                        Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                            .navigate(R.id.chatGraph, Bundle.EMPTY, pushNavOptions)
                    }
                    // Each early return in this method skips the extras reset at the end. The
                    // client path also skips setIntent(null).
                    return
                } else {
                    if (intent.getStringExtra("clientToStartChatId") != null) {
                        val id = intent.getStringExtra("clientToStartChatId")!!
                        // Integer.parseInt expects a decimal integer string. The client-start id
                        // takes precedence over "id".
                        pendingChatId = Integer.parseInt(id)
                        val viewModel = getChatViewModel()
                        viewModel.openChat(pendingChatId!!)
                        return
                    } else if (intent.getStringExtra("id") != null) {
                        val id = intent.getStringExtra("id")
                        pendingChatId = id?.let {
                            Integer.parseInt(it)
                        }!!
                        val viewModel = getChatViewModel()
                        viewModel.openChat(pendingChatId!!)
                    } else {
                        if (NotificationHelper.currentDestination != "fragment_chat") {
                            Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                                .navigate(R.id.chatGraph, Bundle.EMPTY, pushNavOptions)
                        }
                    }
                    setIntent(null)
                }
            }

            // An id that is not a number becomes 0, so "abc" opens announcement 0. The first item
            // of the client menu is marked checked to match.
            intent?.getStringExtra("id").isNullOrEmpty().not() -> {
                val data = Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                val args = Bundle().apply {
                    (intent?.getStringExtra("id")!!.toIntOrNull() ?: 0).let { id ->
                        putInt("announcementId", id)
                    }
                    putBoolean("isDeepLink", true)
                }
                data.navigate(R.id.announcementDetailedFragment, args, pushNavOptions)
                binding.bottomNavigationMainActivity.menu.getItem(0).isChecked = true
                setIntent(null)
                return
            }
            intent?.extras?.getString("type") != null -> {
                when (intent?.extras?.getString("type")) {
                    "new_invoice" -> {
                        Navigation.findNavController(
                            this,
                            R.id.fragmentContainerMainActivity
                        )
                            .navigate(R.id.invoiceGraph, null, pushNavOptions)
                    }

                    "new_message" -> {
                        Navigation.findNavController(
                            this,
                            R.id.fragmentContainerMainActivity
                        )
                            .navigate(R.id.chatGraph, null, pushNavOptions)
                    }

                    "payment_success" -> {
                        Navigation.findNavController(
                            this,
                            R.id.fragmentContainerMainActivity
                        )
                            .navigate(R.id.invoiceGraph, null, pushNavOptions)
                    }

                    "payment_failure" -> {
                        Navigation.findNavController(
                            this,
                            R.id.fragmentContainerMainActivity
                        )
                            .navigate(R.id.invoiceGraph, null, pushNavOptions)
                    }
                }
                setIntent(null)
            }
            intent?.extras?.getString("from notification") != null -> {
                when (intent?.extras?.getString("from notification")) {
                    "from notification to invoice" -> {
                        Navigation.findNavController(
                            this,
                            R.id.fragmentContainerMainActivity
                        )
                            .navigate(R.id.invoiceGraph, null, pushNavOptions)
                    }

                    "from notification to chat" -> {
                        Navigation.findNavController(
                            this,
                            R.id.fragmentContainerMainActivity
                        )
                            .navigate(R.id.chatGraph, null, pushNavOptions)
                    }
                }
                setIntent(null)
            }
            else -> {
                // A signed-in user lands on the first available section: services for clients,
                // otherwise tasks, then invoices, then chat, otherwise the no-sections screen.
                // With no user, the bottom bar is hidden.
                if (userSharedViewModel.user != null) {
                    val navController = Navigation.findNavController(
                        this@MainActivity,
                        R.id.fragmentContainerMainActivity
                    )
                    when {
                        userSharedViewModel.isClient() -> navController.navigate(R.id.servicesGraph, null)
                        userSharedViewModel.isTasksAvailable() -> navController.navigate(R.id.tasksGraph, null)
                        userSharedViewModel.isInvoiceAvailable() -> navController.navigate(R.id.invoiceGraph, null)
                        userSharedViewModel.isChatAvailable() -> navController.navigate(R.id.chatEmployeeGraph, null)
                        else -> navController.navigate(R.id.noSectionsFragment, null)
                    }

                } else {
                    requestToggleVisibility(
                        showBottomNavigation = false,
                        showToolbar = true,
                        changeLanguage = true,
                        showProfileIcon = true
                    )
                }
                setIntent(null)
            }
        }
        // Extras are blanked before the intent is dropped so a redelivered copy of this object no
        // longer matches the "id" branch, which needs a non-empty value. The "type" branch would
        // still match an empty string, but none of its cases would.
        intent?.putExtra("from notification", "")
        intent?.putExtra("type", "")
        intent?.putExtra("id", "")
        setIntent(null)
    }

    /**
     * Clears all of this app's notifications whenever the activity comes to the foreground.
     */
    override fun onResume() {
        super.onResume()
        val manager =
            applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
    }

    /**
     * Push subscription and navigation binding are repeated on every start, not only the first.
     */
    override fun onStart() {
        super.onStart()
        subscribeToPush()
        setupNavigation()
    }

    /**
     * Only the bar chosen by getActiveBottomNav is toggled. changeLanguage controls appToolbar.
     */
    override fun requestToggleVisibility(
        showBottomNavigation: Boolean,
        showToolbar: Boolean,
        showProfileIcon: Boolean,
        changeLanguage: Boolean,
    ) {
        getActiveBottomNav().isVisible = showBottomNavigation
        binding.run {
            mainToolbar.isVisible = showToolbar
            btnProfile.isVisible = showProfileIcon
            appToolbar.isVisible = changeLanguage
        }
    }

    /**
     * Loading through Glide replaces any pending Glide request into the same view, so a late
     * remote logo cannot overwrite this one.
     */
    override fun setDefaultLogoInToolbar() {
        Glide.with(this)
            .asDrawable()
            .load(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_logo,
                )
            )

            .into(binding.logo)
    }

    override fun setLogoInToolbar() {
        activityViewModel.getLogoCompany()
    }

    /**
     * The banner fades in, stays 2.5 s, fades out, and is removed 0.5 s later, about 3 s in total.
     */
    override fun showError(text: String) {
        CoroutineScope(Dispatchers.Main).launch {
            binding.run {
                textError.text = text
                animAlphaView(containerErrorMainActivity, true)
                containerErrorMainActivity.visibility = View.VISIBLE
                delay(2500L)
                animAlphaView(containerErrorMainActivity, false)
                delay(500L)
                containerErrorMainActivity.visibility = View.GONE
            }
        }
    }

    override fun showPlaceholderNoInternet(isShow: Boolean) {
        when {
            isShow && bottomNavigationHelper.currentDestination == "fragment_splash_screen" || isShow &&
                    bottomNavigationHelper.currentDestination == "fragment_authentication" ->
                {
                    activityViewModel.chatFragment = false
                    Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                        .navigate(R.id.placeholderNoInternetFragment, null)
                }
            isShow && bottomNavigationHelper.currentDestination == "fragment_chat" -> {
                activityViewModel.chatFragment = true
                    binding.bottomNavigationMainActivity.isVisible = true
                    Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                        .navigate(R.id.placeholderNoInternetFragment, null)
                }
            isShow && bottomNavigationHelper.currentDestination != "PlaceholderNoInternetFragment" -> {
                binding.bottomNavigationMainActivity.isVisible = true
                binding.containerToolbar.isVisible = true
                Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                    .navigate(R.id.placeholderNoInternetFragment, null)
            }
        }

        // Restoring only happens while the placeholder is the current destination. It returns to
        // the chat graph if the flag was set, otherwise it pops the placeholder.
        if (!isShow && bottomNavigationHelper.currentDestination == "PlaceholderNoInternetFragment"
        ) {
            if (activityViewModel.chatFragment) {
                activityViewModel.chatFragment = false
                Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                    .navigate(R.id.chatGraph, null)
            } else Navigation.findNavController(this, R.id.fragmentContainerMainActivity)
                .popBackStack()
        }
    }

    override fun startSocket() {
        activityViewModel.startSocket()
        activityViewModel.startHandler(userSharedViewModel)
    }

    override fun stopSocket() {
        activityViewModel.stopSocket()
    }

    /**
     * The token is read from the "PushToken" preferences file. A missing value is sent as an empty
     * string.
     */
    override fun subscribeToPush() {
        val sharedPrefTokenPush = getSharedPreferences("PushToken", MODE_PRIVATE)
        val pushToken = sharedPrefTokenPush.getString("PushToken", "")
        activityViewModel.subscribeToPush(pushToken ?: "")
    }

    /**
     * The current role is passed along with the status update.
     */
    override fun updateStatus() {
        activityViewModel.updateStatus(userSharedViewModel.isClient())
    }
}
