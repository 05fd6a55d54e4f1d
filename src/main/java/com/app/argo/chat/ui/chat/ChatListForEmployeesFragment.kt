/*
 * Shows an employee two lists, their existing chat rooms and new clients, each with its own search
 * box, and opens a chat when an entry is tapped. A tap calls openChat on the activity-scoped view
 * model. The fragment then waits until that view model has emitted both a room id and a client id,
 * and navigates to the chat screen with them. All flow collectors run in a private main-thread
 * scope. That scope's children are cancelled in onDestroyView, and the two argument flows have
 * their replay caches cleared there too. The rooms list is fed by the full rooms flow while the
 * search box is empty, by clientsChats while it has text, and by the search box's own TextWatcher.
 */
package com.app.argo.chat.ui.chat

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.mixpanel.android.mpmetrics.MixpanelAPI
import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import app.navigation.NavigationClickListener
import app.navigation.ViewClickHandler
import com.app.argo.ayianapa.R
import com.app.argo.chat.databinding.FragmentChatForEmployeesBinding
import com.app.argo.chat.ui.adapters.AdapterClientsChats
import com.app.argo.chat.ui.adapters.AdapterRooms
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.getTranslate
import com.app.argo.common.gone
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.visible
import com.app.argo.domain.models.response.toIRoom
import com.app.argo.domain.viewmodel_interfaces.IActivityViewModel
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import java.util.Locale
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.zip
import timber.log.Timber
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent.inject
import app.ui.FragmentTouchListener
import app.ui.HideNewChatTouchListener
import app.chat.coroutines.ClientsChatsViewModel

class ChatListForEmployeesFragment : BaseFragment<FragmentChatForEmployeesBinding>(R.layout.fragment_chat_for_employees) {
    override val binding by viewBinding(FragmentChatForEmployeesBinding::bind)
    /**
     * Runs on the Main dispatcher so collectors can touch views directly. Only the children of
     * this Job are cancelled in onDestroyView, not the Job itself, so the scope stays usable when
     * setupObservers launches collectors again for a recreated view.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Activity-scoped, so the same instance and its flows outlive this fragment's view and are
     * shared with other fragments of the activity.
     */
    val chatViewModel by activityViewModel<ClientsChatsViewModel>()
    private val userSharedViewModel: IUserSharedViewModel by activityViewModel()
    private val activityViewModel: IActivityViewModel by activityViewModel()
    private val analyticsTracker: MixpanelAPI by inject(MixpanelAPI::class.java)
    /**
     * Reading either adapter before init assigns it throws IllegalStateException; the text
     * watchers and collectors all submit lists to these adapters.
     */
    private var adapterNewClientsChats: AdapterClientsChats by Delegates.notNull()
    private var adapterRooms: AdapterRooms by Delegates.notNull()

    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        // org.json drops a key whose value is put as null, so with no user the event is tracked
        // without Role and Email.
        val roomsInfo = JSONObject().apply {
            put("Role", userSharedViewModel.user?.role)
            put("Email", userSharedViewModel.user?.email)
        }
        // Tracks the screen only when the user has not opted out of tracking.
        if (!analyticsTracker.hasOptedOutTracking()) analyticsTracker.track("Chats list", roomsInfo)
        binding.recyclerRooms.setOnTouchListener(
            HideNewChatTouchListener(this)
        )
        binding.clickToHide.setOnTouchListener(
            FragmentTouchListener(this, 0)
        )

        // Rooms whose clientName is null are ignored on tap; openChat is not called for them.
        adapterRooms = AdapterRooms(requireContext()) {
            Timber.d("ID717: Room id before: ${it.room_id}")
            it.clientName?.let { name ->
                chatViewModel.openChat(
                    clientName = name,
                    clientId = it.client_id,
                    id = it.room_id,
                    isNewClient = false
                )
            }
        }

        // A new client has no room yet, so id is null and isNewClient is true; a null full_name is
        // passed as an empty string.
        adapterNewClientsChats = AdapterClientsChats(requireContext()) {
            chatViewModel.openChat(
                clientName = it.full_name.orEmpty(),
                clientId = it.id,
                id = null,
                isNewClient = true
            )
        }

        binding.recyclerRooms.adapter = adapterRooms
        binding.recyclerNewClientsChats.adapter = adapterNewClientsChats
        binding.recyclerRooms.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerNewClientsChats.layoutManager = LinearLayoutManager(requireContext())

        // Both scroll listeners hide the keyboard as soon as a drag starts, but only if that
        // list's own search box has focus.
        binding.recyclerRooms.addOnScrollListener(roomsScrollListener)
        binding.recyclerNewClientsChats.addOnScrollListener(newClientsScrollListener)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Loading starts at attach, before any view or collector exists, and runs again on every
        // reattach; results reach the view later through the flows collected in setupObservers.
        chatViewModel.loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the replayed ids, so the zip collector started for the next view does not receive
        // old ids and navigate again at once.
        chatViewModel.argumentClientId.resetReplayCache()
        chatViewModel.argumentRoomId.resetReplayCache()
        // Stops every collector from setupObservers; otherwise they would keep calling into the
        // binding of the destroyed view.
        coroutineScope.coroutineContext.cancelChildren()
    }

    override fun setupListeners() = binding.run {
        btnNewChat.setOnClickListener(ViewClickHandler(this@ChatListForEmployeesFragment, this, 2))
        inputSearchNew.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
                override fun afterTextChanged(p00: Editable?) {
                    // Sends the whole current text on every edit; filtered results come back
                    // through newClientsChats.
                    chatViewModel.filterClients(inputSearchNew.text.toString())
                }
            }
        )

        btnCloseNewClientsChats.setOnClickListener(NavigationClickListener(this, 3))

        inputSearch.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) = Unit


                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) = Unit


                override fun afterTextChanged(s: Editable?) {
                    // An empty query restores every room from the current rooms value; if that
                    // value is null, submitList(null) empties the list.
                    if (s.isNullOrEmpty()) {
                        adapterRooms.submitList(
                            chatViewModel.rooms.value?.map {
                                it.toIRoom()
                            }
                        )
                    } else {
                        adapterRooms.submitList(
                            chatViewModel.rooms.value?.map {
                                it.toIRoom()
                            }?.filter {
                                // Matching is case-insensitive: the room name is lowercased and
                                // trimmed, the query only lowercased. For example, name " Anna "
                                // matches "ann", but the query "ann " does not. Rooms with a null
                                // name never match.
                                it.clientName?.lowercase(
                                    Locale.ROOT
                                )?.trim()?.contains(s.toString().lowercase(Locale.ROOT)) ?: false
                            }
                        )

                    }
                }
            }
        )
    }

    override fun setupObservers() {
        // Null values are skipped. An empty list shows the no-results text and hides the recycler;
        // a non-empty list does the reverse.
        chatViewModel.newClientsChats.asStateFlow().filterNotNull().onEach { newClients ->
            Timber.d("ID766: Received: ${newClients.map { it.room_id }}")
            when (newClients.isNotEmpty()) {
                true -> {
                    binding.tvNoResults.gone(true)
                    binding.recyclerNewClientsChats.visible(true)
                    adapterNewClientsChats.submitList(newClients)
                }
                false -> {
                    binding.tvNoResults.visible(true)
                    binding.recyclerNewClientsChats.gone(true)
                    adapterNewClientsChats.submitList(listOf())
                }
            }
        }.catch { it.printStackTrace() }.launchIn(coroutineScope)

        // Search results replace the rooms list only while a search query is entered
        chatViewModel.clientsChats.filterNotNull()
            .filterNot { binding.inputSearch.text.isEmpty() }
            .onEach { newClientsChats ->
                adapterRooms.submitList(
                    newClientsChats.map { it.toIRoom() }
                )
            }.catch {
                it.printStackTrace()
            }.launchIn(coroutineScope)

        // The full rooms list is shown only while the search box is empty
        chatViewModel.rooms
            .filter {
                Timber.d("ID530: ef")
                // The search text is checked only when rooms emits, so typing alone never goes
                // through here; the TextWatcher on inputSearch covers text changes.
                binding.inputSearch.text.isEmpty()
            }
            .onEach { allClients ->
                adapterRooms.submitList(
                    allClients
                        ?.map { it.toIRoom() }
                        ?.filter {
                            // Rooms with a null or blank client name are left out of the full
                            // list.
                            it.clientName.isNullOrBlank().not()
                        }
                ) {
                    // Runs after the adapter has applied the new list, so the newest data is shown
                    // from its first item.
                    binding.recyclerRooms.scrollToPosition(0)
                }
            }.catch {
                it.printStackTrace()
            }.launchIn(coroutineScope)

        // zip pairs the n-th room id with the n-th client id, so a value on one flow waits until
        // the other emits. Navigation happens only when both ids in a pair are non-null.
        // isNewClient is read at that moment from its state flow.
        chatViewModel.argumentRoomId.asSharedFlow().zip(
            chatViewModel.argumentClientId.asSharedFlow()
        ) { roomId, clientId ->
            roomId?.let { rId ->
                clientId?.let { cId ->
                    Timber.d("ID531: argumentRoomId = $rId, argumentClientId = $cId")

                    // An exception from navigate, for example when the current destination has no
                    // such action, is swallowed here, so the zip collector keeps running for later
                    // pairs.
                    runCatching {
                        findNavController().navigate(
                            R.id.toChatFragment,
                            bundleOf(
                                "argumentRoomId" to rId,
                                "argumentClientId" to cId,
                                "isNewClient" to chatViewModel.isNewClient.asStateFlow().value
                            )
                        )
                    }
                }
            }

        }.catch {
            Timber.e(it.message)
        }.launchIn(coroutineScope)

        chatViewModel.toolbarClientName.asSharedFlow().onEach {
            Timber.d("ID810: $it")
            // Every client name the view model emits is passed on to the activity view model.
            activityViewModel.produceToolbarClientName(it)
        }.catch {
            it.printStackTrace()
        }.launchIn(coroutineScope)
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        binding.run {
            tvChatHeader.text = getTranslate(translations, "navigation.chat")
            inputSearch.hint = getTranslate(translations, "chat.search")
            inputSearchNew.hint = getTranslate(translations, "chat.search")
            // Sets the hint rather than the text, so the translated message appears only while
            // tvNoResults has no text of its own.
            tvNoResults.hint = getTranslate(translations, "list.missing_data")
        }
    }

    /**
     * Created with the fragment but reads binding only inside scroll callbacks, which fire only
     * while the view and its recyclers exist.
     */
    private val roomsScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (binding.inputSearch.isFocused) {
                    hideKeyboard()
                }
            }
        }
    }

    private val newClientsScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (binding.inputSearchNew.isFocused) {
                    hideKeyboard()
                }
            }
        }
    }
}
