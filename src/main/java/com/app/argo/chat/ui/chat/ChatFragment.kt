/*
 * Runs the chat screen. A reversed list shows websocket messages ahead of the paged history, a
 * horizontal strip holds pending attachments, and the send button stays disabled until there is
 * text or every attachment has loaded. init wires the lists, tracks a view event and starts
 * history loading: clients call getChatRoom, whose room observer pages the history, while other
 * roles run GetChatHistoryAction. setupObservers copies download progress and online status onto
 * messages both adapters already hold, then redraws them. All three file pickers funnel through
 * onActivityResult with request code 8778, which builds an Attachment for
 * chatViewModel.addAttachment.
 */
package com.app.argo.chat.ui.chat

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.ChatFragmentArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.chat.databinding.FragmentChatBinding
import com.app.argo.chat.ui.adapters.AdapterClientRetrieve
import app.adapters.AttachmentAdapter
import app.adapters.ItemClickListener
import app.adapters.MessageAdapter
import app.adapters.OnItemClickListener
import app.adapters.SocketMessageAdapter
import com.app.argo.chat.ui.dialog.ChooseFileAction
import com.app.argo.chat.ui.dialog.ChooseFileDialog
import com.app.argo.common.AppTextWatcher
import com.app.argo.common.getTranslate
import app.chat.coroutines.SendMessageCoroutine
import app.chat.coroutines.ViewFileCoroutine
import app.ui.GetChatHistoryAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import com.app.argo.common.showErrorLargeFile
import com.app.argo.common.visible
import com.app.argo.common.base.BaseActivity
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.utils.TakePicture
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.models.response.attachment.Attachment
import com.app.argo.domain.models.response.attachment.AttachmentFile
import com.app.argo.domain.viewmodel_interfaces.IActivityViewModel
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.chat.coroutines.ChatViewModel
import kotlin.properties.Delegates

class ChatFragment : BaseFragment<FragmentChatBinding>(R.layout.fragment_chat) {

    /**
     * Set by the chat room observer to the first participant's is_online. It stays false when the
     * room has no participants or a null list.
     */
    var online = false

    override val binding: FragmentChatBinding by viewBinding(FragmentChatBinding::bind)

    /**
     * Koin scopes ChatViewModel to this fragment, while the user and activity view models come
     * from the host activity and are shared with it.
     */
    val chatViewModel: ChatViewModel by viewModel()
    private val userViewModel: IUserSharedViewModel by activityViewModel()
    private val activityViewModel: IActivityViewModel by activityViewModel()

    private val sharedPrefManager: SharedPrefManager by inject()
    private val mixpanel: MixpanelAPI by inject()

    /**
     * These labels are filled in setupTranslations and passed to ChooseFileDialog. They stay empty
     * if the dialog opens before translations arrive.
     */
    var attachMediaText = ""
    var attachDocText = ""
    var takePhotoText = ""

    val navArgs: ChatFragmentArgs by navArgs()

    /**
     * Built on first use without synchronisation, so it must first be touched on the main thread
     * after the fragment is attached, since requireContext needs that.
     */
    private val attachmentAdapter by lazy(LazyThreadSafetyMode.NONE) { AttachmentAdapter(requireContext()) }

    /**
     * Registered during field initialisation, as registerForActivityResult requires. The gallery
     * result goes through unchanged with request code 8778, so a cancelled pick is filtered out
     * inside onActivityResult.
     */
    var pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResult(8778, result.resultCode, result.data)
    }

    /**
     * A null uri, as after a cancelled camera, is dropped. Otherwise the uri is wrapped in an
     * Intent and reported as RESULT_OK with the shared request code.
     */
    val takePictureLauncher = registerForActivityResult(TakePicture()) { uri ->
        uri?.let { onActivityResult(8778, Activity.RESULT_OK, Intent().setData(it)) }
    }

    val pickDocumentLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { onActivityResult(8778, Activity.RESULT_OK, Intent().setData(it)) }
    }

    /**
     * Holds live websocket messages. A missing user gives currentUserId 0, and userViewModel is
     * read only on first access.
     */
    val clientRetrieveAdapter by lazy {
        SocketMessageAdapter().apply {
            currentUserId = userViewModel.user?.id ?: 0
            clientMode = userViewModel.isClient()
        }
    }

    /**
     * Paged history adapter, configured with the same user id and client flag as the socket
     * adapter.
     */
    val clientAdapter by lazy {
        MessageAdapter().apply {
            setCurrentUserId(userViewModel.user?.id ?: 0)
            setViewType(userViewModel.isClient())
        }
    }

    /**
     * Assigned only in setupTranslations. Reading it earlier throws IllegalStateException, so
     * translations must arrive before the first client state is submitted.
     */
    private var adapterClientRetrieve: AdapterClientRetrieve by Delegates.notNull()

    // Messages received over the websocket are shown before the paged history
    private val concatAdapter by lazy {
        // With the reversed layout set in init, position 0 sits at the bottom, so the newest
        // socket message appears nearest the input box.
        ConcatAdapter(clientRetrieveAdapter, clientAdapter)
    }

    /**
     * Chooses by download status. NONE or ERROR starts a download that also opens the file,
     * SUCCESS just opens it, and LOADING is ignored so one file is not downloaded twice. Any other
     * status does nothing.
     */
    private fun onAttachmentFileClick(file: AttachmentFile) {
        when (file.downloadStatus) {
            LoadStatus.NONE, LoadStatus.ERROR -> {
                Timber.d("\n Info: \u0421\u043a\u0430\u0447\u0438\u0432\u0430\u0435\u043c \u0444\u0430\u0439\u043b..")
                chatViewModel.downloadAndOpenFile(requireContext(), file)
            }
            LoadStatus.SUCCESS -> {
                Timber.d("\n Info: \u0424\u0430\u0439\u043b \u0443\u0436\u0435 \u0441\u043a\u0430\u0447\u0430\u043d")
                // Runs the ViewFileCoroutine function object on viewModelScope with
                // Dispatchers.IO, so opening the file does not block the main thread and is tied
                // to the view model rather than the view.
                ViewFileCoroutine(chatViewModel, requireContext(), file).let { chatViewModel.viewModelScope.launch(Dispatchers.IO) { it() } }
            }
            LoadStatus.LOADING -> {
                Timber.d("\n Info: \u0423\u0436\u0435 \u0441\u043a\u0430\u0447\u0438\u0432\u0430\u0435\u043c..")
            }
            else -> {}
        }
    }

    /**
     * Sets up the screen once per view: input behaviour, analytics, lists and the first history
     * load.
     */
    override fun init() {
        with(binding) {
            // Position 0 is the newest message because the list is reversed, so tapping or
            // focusing the input jumps to the latest message.
            etWriteMessage.setOnClickListener { chatRecyclerView.scrollToPosition(0) }
            etWriteMessage.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) chatRecyclerView.scrollToPosition(0)
            }
            // For clients the input container's bottom margin is set to 0; other roles keep the
            // layout's margin.
            if (userViewModel.isClient()) {
                val params = containerWriteMessage.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = 0
                containerWriteMessage.layoutParams = params
            }
            if (navArgs.isNewClient) {
                containerPlaceholder.visible(true)
            }
            // Event properties for the analytics call. Android's JSONObject removes a key when put
            // receives null, so a missing role or email leaves that key out.
            val data = JSONObject()
            data.put("Role", userViewModel.user?.role)
            data.put("Email", userViewModel.user?.email)
            if (!userViewModel.isClient()) {
                data.put("Client", navArgs.argumentClientId)
            }
            data.put("Company", sharedPrefManager.getSubdomainForUrl())
            mixpanel.track("Chat viewing", data)
            chatViewModel.checkInternet()
            // take(1) handles only the first pages update: the list scrolls to the newest message
            // and the empty placeholder hides. Later page loads do not force a scroll. Errors
            // before take are printed.
            lifecycleScope.launch {
                clientAdapter.onPagesUpdatedFlow
                    .onEach {
                        binding.chatRecyclerView.scrollToPosition(0)
                        binding.chatEmptyPlaceholder.visibility = View.GONE
                    }
                    .catch { it.printStackTrace() }
                    .take(1)
                    .collect()
            }
            val activity = requireActivity()
            // The toolbar info button toggles the client details list; it is wired only when the
            // host is a BaseActivity.
            if (activity is BaseActivity) {
                activity.layoutToolbarChatWithClientBtnInfo.setOnClickListener {
                    binding.recyclerRetrieve.visibility =
                        if (binding.recyclerRetrieve.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
            // Starts disabled. The text watcher and the attachment observer enable it later.
            binding.btnSend.isEnabled = false
            binding.attachmentRecyclerView.run {
                // A staggered grid with one horizontal span lays the attachments out in a single
                // scrolling row.
                layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
                adapter = attachmentAdapter
            }
            binding.chatRecyclerView.run {
                // The third argument sets reverseLayout, so item 0 is drawn at the bottom and new
                // items grow upward.
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
                adapter = concatAdapter
            }
            // Clients load their room first, and its observer pages the history. Other roles page
            // the history of navArgs.argumentRoomId.
            if (userViewModel.isClient()) {
                chatViewModel.getChatRoom()
            } else {
                lifecycleScope.launch {
                    GetChatHistoryAction(this@ChatFragment)()
                }
            }
            // Fires on every connectivity update. The 150 ms post lets the list lay out before it
            // jumps to the newest message.
            chatViewModel.internetAvailableLiveData.observe(viewLifecycleOwner) {
                binding.chatRecyclerView.postDelayed({ binding.chatRecyclerView.scrollToPosition(0) }, 150L)
            }
        }
    }

    /**
     * Shared handler for the three pickers, which all use request code 8778. It reads the picked
     * item's metadata and queues it as an attachment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, missing data or any other request code is ignored.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 8778) {
            val emptyUri = Uri.parse("")
            var uri = data.data
            val mimeType: String?
            if (uri != null) {
                mimeType = requireContext().contentResolver.getType(uri)
            } else {
                uri = emptyUri
                mimeType = null
            }
            // The content resolver query gives the display name and size. use closes the cursor
            // even if reading a column throws.
            val cursor = data.data?.let { requireContext().contentResolver.query(it, null, null, null, null) }
            val details: Pair<String, Long> = if (cursor != null) {
                cursor.use {
                    // "_display_name" and "_size" are the column names of Android's
                    // OpenableColumns, which document providers expose.
                    val nameIndex = it.getColumnIndex("_display_name")
                    val sizeIndex = it.getColumnIndex("_size")
                    it.moveToFirst()
                    val fileName: String = it.getString(nameIndex)
                    Pair(fileName, it.getLong(sizeIndex))
                }
            } else {
                // Without a uri, the empty name and zero size make the check below reject the
                // result.
                Pair("", 0L)
            }
            val name = details.first
            val size = details.second

            Timber.d("\n\nName file: $name \nSize file: $size \nMime type: $mimeType \nUri: $uri \nPath: ${data.data?.path}")

            // All three values must be present. For example, a file whose size column reads 0 or
            // whose type the resolver cannot tell is logged and dropped.
            if (name.isNotEmpty() && size > 0L && !mimeType.isNullOrEmpty()) {
                chatViewModel.addAttachment(
                    requireContext(),
                    Attachment(nameFile = name, sizeFile = size, uri = uri, mimeType = mimeType, path = data.data.toString())
                )
            } else {
                Timber.d("Error adding an attached file")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the toolbar client name to null, the value the client state collector checks
        // before it sets a name.
        activityViewModel.produceToolbarClientName(null)
    }

    override fun onDetach() {
        // Leaves the chat through the view model before the fragment detaches.
        chatViewModel.leaveChat()
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Enters the room on every resume. Clients pass no room id, while other roles use
        // argumentRoomId from the navigation arguments.
        if (userViewModel.isClient()) {
            chatViewModel.enterRoom()
        } else {
            chatViewModel.enterRoom(navArgs.argumentRoomId)
        }
    }

    override fun onStop() {
        super.onStop()
        Timber.d("\n LifeCycle: onStop()")
    }

    /**
     * Wires user input: attachments, sending, placeholder state, file taps and an optional
     * prefilled message.
     */
    override fun setupListeners() {
        val binding = binding
        binding.chatRecyclerView.postDelayed({ binding.chatRecyclerView.scrollToPosition(0) }, 150L)
        binding.btnAttachment.setOnClickListener {
            // The dialog's labels are the texts stored by setupTranslations.
            ChooseFileDialog(attachMediaText, takePhotoText, attachDocText, FileActionListener(this)).show(childFragmentManager, null)
        }
        binding.btnSend.setOnClickListener {
            // The text is read into a string before the field is cleared, and sending runs on
            // viewModelScope with Dispatchers.IO.
            SendMessageCoroutine(chatViewModel, requireContext(), binding.etWriteMessage.text.toString()).let { chatViewModel.viewModelScope.launch(Dispatchers.IO) { it() } }
            binding.etWriteMessage.text.clear()
        }

        // While the history's source refresh is loading, the empty placeholder shows; once loaded
        // or failed it hides. Updates are skipped when the fragment is not visible.
        clientAdapter.addLoadStateListener { loadState ->
            if (isVisible) {
                this.binding.chatEmptyPlaceholder.visibility =
                    if (loadState.source.refresh is LoadState.Loading) View.VISIBLE else View.GONE
            }
        }

        this.binding.etWriteMessage.addTextChangedListener(
            AppTextWatcher { text ->
                val attachments = chatViewModel.attachmentLiveData.value
                // Sending is allowed only when every attachment has finished loading
                val allLoaded = attachments.isNullOrEmpty() || attachments.all { it.isLoad }
                // Example: text "hi" with two attachments whose isLoad values are true and false
                // keeps the button disabled, while text with no attachments enables it.
                this.binding.btnSend.isEnabled = allLoaded && !text.isNullOrEmpty()
            }
        )

        // Taps on files in history messages and in socket messages both go to
        // onAttachmentFileClick, so downloads behave the same in both lists.
        clientAdapter.fileListener = object : OnItemClickListener<AttachmentFile> {
            override fun onItemClick(position: Int, item: AttachmentFile) {
                onAttachmentFileClick(item)
            }
        }

        clientRetrieveAdapter.attachmentListener = object : OnItemClickListener<AttachmentFile> {
            override fun onItemClick(position: Int, item: AttachmentFile) {
                onAttachmentFileClick(item)
            }
        }

        // Tapping a pending attachment removes it through chatUseCase. The new list then arrives
        // through attachmentLiveData.
        attachmentAdapter.itemClickListener = object : ItemClickListener<Attachment> {
            override fun onItemClick(view: View, position: Int, item: Attachment) {
                chatViewModel.chatUseCase.deleteAttachment(item)
            }
        }

        // A message template from navigation is typed into the input and sent by clicking send 500
        // ms later. The click is lost if the lifecycle scope is cancelled before then.
        val addText = navArgs.messageTemplate
        if (!addText.isNullOrBlank()) {
            this.binding.etWriteMessage.setText(navArgs.messageTemplate)
            lifecycleScope.launch {
                delay(500L)
                this@ChatFragment.binding.btnSend.callOnClick()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setupObservers() {
        // Each download update carries one file. Every file with the same id, in both the history
        // snapshot and the socket messages, receives its progress and status so each copy's row
        // shows the same state.
        chatViewModel.downloadFileLiveData.observe(viewLifecycleOwner) { attachmentFile ->
            if (attachmentFile != null) {
                Timber.d("ID828 \n\n Percent LiveData: \n Percent: ${attachmentFile.downloadProgressFile} \n Status: ${attachmentFile.downloadStatus}")
                val historyMessages = clientAdapter.snapshot().items
                val socketMessages = clientRetrieveAdapter.messages
                historyMessages.forEachIndexed { index, message ->
                    for (file in message.files) {
                        if (file.id == attachmentFile.id) {
                            file.downloadProgressFile = attachmentFile.downloadProgressFile
                            file.downloadStatus = attachmentFile.downloadStatus
                            Timber.d("\n AttachmentFile history: $message \n isLoad: ${attachmentFile.downloadStatus}")
                            // index counts positions inside clientAdapter alone, not inside the
                            // concatenated list.
                            lifecycleScope.launch { clientAdapter.notifyItemChanged(index, message) }
                        }
                    }
                }
                socketMessages.forEachIndexed { index, message ->
                    for (file in message.files) {
                        if (file.id == attachmentFile.id) {
                            file.downloadProgressFile = attachmentFile.downloadProgressFile
                            file.downloadStatus = attachmentFile.downloadStatus
                            Timber.d("\n AttachmentFile websocket: $message \n isLoad: ${attachmentFile.downloadStatus}")
                            lifecycleScope.launch { clientRetrieveAdapter.notifyItemChanged(index, message) }
                        }
                    }
                }
                // Both adapters are fully redrawn after the per-item updates.
                clientAdapter.notifyDataSetChanged()
                clientRetrieveAdapter.notifyDataSetChanged()
            }
        }
        lifecycleScope.launch {
            // Null states are skipped. The toolbar name is set from the client, for example "Ann"
            // and "Lee" become "Ann Lee", only when no name is shown yet, and the client's usages
            // fill the details list. An exception here is logged and ends this collection.
            chatViewModel.clientRetrieveState.asStateFlow()
                .filterNotNull()
                .onEach { client ->
                    if (activityViewModel.toolbarStateFlow.value == null) {
                        activityViewModel.produceToolbarClientName(client.first_name + " " + client.last_name)
                    }
                    adapterClientRetrieve.submitList(client.usages)
                }
                .catch { error ->
                    Timber.tag(this.javaClass.toString()).e(error.message ?: "Error in ${this.javaClass}")
                }
                .collect()
        }
        // Only non-client roles request the client's details, using argumentClientId.
        if (!userViewModel.isClient()) {
            chatViewModel.getClientRetrieve(navArgs.argumentClientId)
        }
        // Each message takes is_online from the participant whose user_id matches its author_id.
        // If two participants share an id, the later one wins. Every message is then redrawn,
        // matched or not.
        chatViewModel.onlineStatusLiveData.observe(viewLifecycleOwner) { participants ->
            if (participants != null) {
                clientAdapter.snapshot().items.forEachIndexed { index, message ->
                    for (participant in participants) {
                        if (message.author_id == participant.user_id) {
                            message.online = participant.is_online
                        }
                    }
                    lifecycleScope.launch { clientAdapter.notifyItemChanged(index, message) }
                }
                clientRetrieveAdapter.messages.forEachIndexed { index, message ->
                    for (participant in participants) {
                        if (message.author_id == participant.user_id) {
                            message.online = participant.is_online
                        }
                    }
                    lifecycleScope.launch { clientRetrieveAdapter.notifyItemChanged(index, message) }
                }
                Timber.d("\n\nMembers: $participants")
            }
        }
        // Rooms without data are ignored. The first participant decides the online field, and the
        // socket list is redrawn.
        chatViewModel.chatRoomLiveData.observe(viewLifecycleOwner) { chatRoomResponseWrapper ->
            val room = chatRoomResponseWrapper.data
            if (room != null) {
                val participants = room.participants
                online = if (!participants.isNullOrEmpty()) {
                    participants[0].is_online
                } else {
                    false
                }
                lifecycleScope.launch {
                    clientRetrieveAdapter.notifyDataSetChanged()
                }
                // The client's history is paged once the room is known.
                lifecycleScope.launch { ChatHistoryCollector(chatRoomResponseWrapper, this@ChatFragment, room)() }
            }
        }
        // The observer follows the view lifecycle, and isVisible also drops socket messages
        // while the fragment is not shown. Messages whose role is "empty_message" are
        // never displayed.
        chatViewModel.chatLiveData.observe(viewLifecycleOwner) { message ->
            if (message != null && message.role != "empty_message" && isVisible) {
                // lifecycleScope dispatches on Dispatchers.Main.immediate, so from this
                // main-thread observer the message is inserted at index 0, the bottom of the
                // reversed list, before the placeholder check below runs.
                lifecycleScope.launch {
                    clientRetrieveAdapter.messages.add(0, message)
                    clientRetrieveAdapter.notifyItemInserted(0)
                    binding.chatRecyclerView.scrollToPosition(0)
                }
                // The placeholder hides once the combined list holds at least one item.
                binding.containerPlaceholder.visibility =
                    if (concatAdapter.itemCount >= 1) View.GONE else View.VISIBLE
            }
        }
        // Null lists are ignored. Otherwise the send button, the large file warning and the
        // attachment strip are refreshed.
        chatViewModel.attachmentLiveData.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                Timber.d("\n state attachment: ${list.isNotEmpty()}")
                if (list.isNotEmpty()) {
                    var allLoaded = true
                    for (attachment in list) {
                        if (!attachment.isLoad) {
                            allLoaded = false
                        }
                    }
                    // With attachments present, the button follows only their load state: it is
                    // enabled when every one has isLoad true.
                    binding.btnSend.isEnabled = allLoaded
                    val first = list.first()
                    // Only the first attachment is checked. The large file message shows when its
                    // error is true and downloadError is false.
                    if (first.error && !first.downloadError) {
                        showErrorLargeFile(getTranslateUnobserved("error.large_file_size_15_mb"))
                    }
                } else {
                    val text = binding.etWriteMessage.text
                    binding.btnSend.isEnabled = !text.isNullOrEmpty()
                }
                Timber.d("R3")
                // sortedBy puts attachments with isLoad false before those with isLoad true. The
                // scroll below then moves to the last item.
                val sorted = list.sortedBy { it.isLoad }
                with(attachmentAdapter) {
                    attachments = sorted
                    notifyDataSetChanged()
                }
                // After sorting, the last position holds a loaded attachment whenever any exists.
                binding.attachmentRecyclerView.layoutManager?.scrollToPosition(attachmentAdapter.itemCount - 1)
                // The chat list is also returned to the newest message after the layout settles.
                binding.chatRecyclerView.postDelayed({ binding.chatRecyclerView.scrollToPosition(0) }, 150L)
            }
        }
    }

    /**
     * Applies translated texts to the views and both message adapters. It creates the client
     * details adapter and stores the three labels the file dialog uses.
     */
    override fun setupTranslations(translations: List<AppTranslation>) {
        val binding = binding
        binding.textPlaceholder.text = getTranslate(translations, "chat.client_missing_message")
        binding.etWriteMessage.hint = getTranslate(translations, "label.write_message")
        with(clientRetrieveAdapter) {
            this.translations = translations
            notifyDataSetChanged()
        }
        with(clientAdapter) {
            setTranslations(translations)
            notifyDataSetChanged()
        }
        // A new details adapter is created on every call and replaces the one on recyclerRetrieve.
        adapterClientRetrieve = AdapterClientRetrieve(translations)
        binding.recyclerRetrieve.adapter = adapterClientRetrieve
        binding.recyclerRetrieve.layoutManager = LinearLayoutManager(context)
        binding.chatEmptyTitle.text = getTranslate(translations, "chat.no_messages_client")
        attachMediaText = getTranslate(translations, "task.attach_media")
        attachDocText = getTranslate(translations, "task.attach_doc")
        takePhotoText = getTranslate(translations, "task.attach_take_photo")
    }

    /**
     * The choice made in ChooseFileDialog: media opens the gallery, documents any file, the camera
     * takes a photo. Each picker reports through onActivityResult.
     */
    class FileActionListener(private val fragment: ChatFragment) : (ChooseFileAction) -> Unit {
        /**
         * Maps the dialog choice to a launcher. Any other action does nothing.
         */
        override fun invoke(action: ChooseFileAction) {
            if (action == ChooseFileAction.ChooseMedia) {
                // ACTION_PICK on the external images collection limits the pick to images.
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                intent.type = "image/*"
                fragment.pickImageLauncher.launch(intent)
            } else if (action == ChooseFileAction.ChooseDocuments) {
                fragment.pickDocumentLauncher.launch("*/*")
            } else if (action == ChooseFileAction.TakePicture) {
                fragment.takePictureLauncher.launch(Unit)
            }
        }
    }
}
