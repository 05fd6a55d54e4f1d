/*
 * Builds the profile screen from the fragment's root view. It then sends one analytics event,
 * requests the user's profile and shows the returned name, email and phone. For the client role it
 * also fills and shows a list of address usages; for other roles it hides that list. Translated
 * texts are applied to the labels and to the adapter, and two of them are kept for the image
 * dialog. That dialog opens through the InventoryDetailImagesListener callback. The two stored
 * strings must be set before openImages runs.
 */
package com.app.argo.profile.ui

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.profile.adapters.AddressInformationAdapter
import app.profile.adapters.ItemClickListener
import com.mixpanel.android.mpmetrics.MixpanelAPI
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AddressInformation
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.models.ResponseUserProfileInfo
import com.app.argo.common.models.UserProfileInfoResponse
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.profile.databinding.FragmentProfileBinding
import kotlin.properties.Delegates
import listeners.InventoryDetailImagesListener
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.viewmodel.ProfileViewModel
import app.auth.listeners.ActionClickListener

class ProfileFragment : BaseFragment<FragmentProfileBinding>(R.layout.fragment_profile),
    InventoryDetailImagesListener {

    /**
     * The binding is assembled by hand from the existing root view rather than inflated. The root
     * must be a NestedScrollView and every listed child must exist; if any lookup fails, the
     * lambda drops out of the nested checks to the throw at the end.
     */
    override val binding: FragmentProfileBinding by viewBinding { fragment: Fragment ->
        val view = fragment.requireView()
        // Looks up each required view in turn; the first missing one is reported by its resource name
        var id = R.id.addressInformationRecyclerView
        val addressInformationRecyclerView =
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.addressInformationRecyclerView)
        if (addressInformationRecyclerView != null) {
            id = R.id.btnLogout
            val btnLogout = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnLogout)
            if (btnLogout != null) {
                id = R.id.email
                val email = ViewBindings.findChildViewById<TextView>(view, R.id.email)
                if (email != null) {
                    id = R.id.emailField
                    val emailField = ViewBindings.findChildViewById<TextView>(view, R.id.emailField)
                    if (emailField != null) {
                        id = R.id.headingAddressInformation
                        val headingAddressInformation =
                            ViewBindings.findChildViewById<TextView>(view, R.id.headingAddressInformation)
                        if (headingAddressInformation != null) {
                            id = R.id.headingProfile
                            val headingProfile =
                                ViewBindings.findChildViewById<TextView>(view, R.id.headingProfile)
                            if (headingProfile != null) {
                                id = R.id.mobile
                                val mobile = ViewBindings.findChildViewById<TextView>(view, R.id.mobile)
                                if (mobile != null) {
                                    id = R.id.mobileField
                                    val mobileField =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.mobileField)
                                    if (mobileField != null) {
                                        id = R.id.name
                                        val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                                        if (name != null) {
                                            id = R.id.nameField
                                            val nameField =
                                                ViewBindings.findChildViewById<TextView>(view, R.id.nameField)
                                            if (nameField != null) {
                                                // Reached only when all ten child lookups returned a
                                                // view. The cast throws ClassCastException if the
                                                // layout root is a different view type.
                                                return@viewBinding FragmentProfileBinding(
                                                    view as NestedScrollView,
                                                    addressInformationRecyclerView,
                                                    btnLogout,
                                                    email,
                                                    emailField,
                                                    headingAddressInformation,
                                                    headingProfile,
                                                    mobile,
                                                    mobileField,
                                                    name,
                                                    nameField
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last lookup attempted, which is the first that came back null. For
        // example, if R.id.email is absent, id was set to R.id.email just before that lookup, so
        // the message names it.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Scoped to this fragment, while userViewModel is shared with the host activity, so its user
     * and isClient() reflect state kept by the activity.
     */
    val profileViewModel: ProfileViewModel by viewModel()
    val userViewModel: IUserSharedViewModel by activityViewModel()

    private val tokenManager: TokenManager by inject()
    private val sharedPrefManager: SharedPrefManager by inject()

    /**
     * Created on first use with this fragment as its listener. NONE skips synchronization, so the
     * adapter must only be touched from one thread; every use here is a UI callback.
     */
    private val adapter: AddressInformationAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AddressInformationAdapter(
            this,
            sharedPrefManager,
            tokenManager
        )
    }

    /**
     * Delegates.notNull makes any read before setupTranslations assigns these throw
     * IllegalStateException.
     */
    private var inventoryDetailImagesDialogBackTranslation: String by Delegates.notNull()
    private var inventoryDetailImagesDialogOfTranslation: String by Delegates.notNull()

    val analyticsManager: MixpanelAPI by inject()

    override fun init() {
        activity?.apply {
            // The callback uses the fragment's view lifecycle as its owner, so it is enabled while
            // the view is started and pops this fragment's navigation back stack.
            onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            })
        }

        // Android's JSONObject.put removes the key when the value is null, so a missing role or
        // email is left out of the event instead of being sent as null.
        val params = JSONObject()
        params.put("Role", userViewModel.user?.role)
        params.put("Email", userViewModel.user?.email)
        params.put("Company", sharedPrefManager.getSubdomainForUrl())
        // The parameters are built either way, but the event is recorded only while the user has
        // not opted out of tracking.
        if (!analyticsManager.hasOptedOutTracking()) {
            analyticsManager.track("Profile", params)
        }

        binding.addressInformationRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.addressInformationRecyclerView.adapter = adapter
    }

    override fun setupListeners() {
        // Logs out: the event, the session reset, the server logout and the move to auth.
        binding.btnLogout.setOnClickListener(ActionClickListener(this, 10))

        adapter.itemClickListener = object : ItemClickListener<AddressInformation> {
            override fun onItemClick(view: View, position: Int, item: AddressInformation) {
            }
        }
    }

    override fun setupObservers() {
        // Bound to the view lifecycle, so emissions arrive only while the view exists and binding
        // access stays valid. A null response or null data leaves the screen unchanged.
        profileViewModel.userProfileInfo.observe(viewLifecycleOwner, { response: ResponseUserProfileInfo? ->
            response?.data?.let { user: UserProfileInfoResponse ->
                if (user.role == "client") {
                    // If usages is null, the list keeps its previous entries but is still made
                    // visible.
                    user.usages?.let { data ->
                        adapter.addressInformations.apply {
                            // The adapter's list is replaced in place and redrawn in full, since
                            // every row may have changed.
                            clear()
                            addAll(data)
                        }
                        adapter.notifyDataSetChanged()
                    }
                    binding.addressInformationRecyclerView.visibility = View.VISIBLE
                } else {
                    binding.addressInformationRecyclerView.visibility = View.GONE
                }
                // If either name part is null, String.format writes it as the word null.
                binding.name.text = String.format("%s %s", user.first_name, user.last_name)
                binding.email.text = user.email
                binding.mobile.text = user.phone
            }
        })

        // The request is issued after the observer is registered, so its result is rendered
        // whenever the LiveData emits it.
        profileViewModel.getUserProfileInfo()
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        // The adapter is redrawn because its rows read from the translations list assigned here.
        adapter.apply {
            this.translations = translations
            notifyDataSetChanged()
        }
        // Kept only for openImages, which passes them to the image dialog as its arguments.
        inventoryDetailImagesDialogBackTranslation = getTranslate(translations, "button.back")
        inventoryDetailImagesDialogOfTranslation = getTranslate(translations, "title.of")
        binding.apply {
            btnLogout.text = getTranslate(translations, "profile.exit")
            headingProfile.text = getTranslate(translations, "profile.profile")
            // For users who are not clients, the heading keeps whatever text the layout gives it.
            if (userViewModel.isClient()) {
                headingAddressInformation.text =
                    getTranslate(translations, "profile.address_information")
            }
            nameField.text = getTranslate(translations, "label.name")
            emailField.text = getTranslate(translations, "label.email")
            mobileField.text = getTranslate(translations, "label.mobile")
            nameField.text = getTranslate(translations, "label.name")
        }
    }

    override fun openImages(images: List<String>, selectedIndex: Int) {
        (parentFragmentManager.beginTransaction()).apply {
            // The image list becomes an array because the bundle stores strings as a String array.
            // selectedIndex is passed through without a range check.
            val bundle = bundleOf(
                "argOf" to inventoryDetailImagesDialogOfTranslation,
                "argBack" to inventoryDetailImagesDialogBackTranslation,
                "argImages" to images.toTypedArray(),
                "argCurrentIndex" to selectedIndex
            )
            // add with a class and a bundle creates the fragment through the manager's factory and
            // sets the bundle as its arguments. No container id is given, so no view is placed in
            // a container, and each call adds another instance under the same tag.
            add(
                InventoryDetailImagesDialogFragment::class.java,
                bundle,
                "InventoryDetailImagesDialogFragment"
            )
            commit()
        }
    }
}
