/*
 * Shows a bottom sheet that confirms moving one task from its current status to a new one, with an
 * optional comment and file attachments. The task, the target status and the translations come in
 * through the constructor, and onViewCreated uses them to fill the labels and status chips. Files
 * from the three pickers all pass through uploadMediaAttachment into the view model, whose
 * attachments LiveData refills the list. Save asks the view model to change the status. The sheet
 * closes when statusChanged emits and hands that value back as a fragment result.
 */
package com.app.argo.tasks.ui.tasks

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupMenu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import app.tasks.ui.AttachmentAdapter
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.app.argo.ayianapa.R
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.utils.TakePicture
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.models.TaskStatus
import com.app.argo.domain.models.response.attachment.Attachment
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.tasks.databinding.FragmentTaskActionBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.properties.Delegates
import app.tasks.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tasks.TaskActionViewModel
import app.tasks.changeTaskStatusCoroutine
import app.tasks.deleteAttachmentCoroutine

/**
 * The defaults give the fragment a no-argument constructor for the framework to use when it
 * re-creates it; such an instance holds task id 0 and no translations, which is why onCreate
 * dismisses a restored sheet.
 */
class TasksActionBottomSheetFragment(
    val taskItem: Task = Task(0, "", "", TaskStatus.PENDING, "", null, "", "", "", "", null, null, false, false),
    val newTaskStatus: TaskStatus = TaskStatus.PENDING,
    private val translations: List<AppTranslation> = emptyList()
) : BottomSheetDialogFragment() {

    /**
     * Delegates.notNull throws IllegalStateException if binding is read before onCreateView
     * assigns it, so every use must come after view creation.
     */
    var binding: FragmentTaskActionBottomSheetBinding by Delegates.notNull()

    val sharedPrefManager: SharedPrefManager by inject()
    /**
     * Scoped to the host activity rather than this fragment, so it outlives the sheet.
     */
    val userSharedViewModel: IUserSharedViewModel by activityViewModel()
    val appService: MixpanelAPI by inject()

    private lateinit var attachmentAdapter: AttachmentAdapter
    /**
     * Scoped to this fragment, so the attachment list and loading state belong to this one sheet.
     */
    val tasksViewModel: TaskActionViewModel by viewModel()

    /**
     * These labels stay empty until the end of onViewCreated fills them; the popup and chooser
     * read them only on a click, which comes after that.
     */
    var attachMediaLabel = ""
    var attachDocLabel = ""
    var takePhotoLabel = ""

    /**
     * Launchers are registered as property initializers because registerForActivityResult must run
     * before the fragment starts; a cancelled pick returns no data and adds nothing.
     */
    var pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.data?.let { uploadMediaAttachment(it) }
        }

    /**
     * A null Uri from the camera contract is ignored, so a cancelled photo adds nothing.
     */
    val takePictureLauncher =
        registerForActivityResult(TakePicture()) { uri ->
            uri?.let { uploadMediaAttachment(it) }
        }

    val pickDocLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let { uploadMediaAttachment(it) }
        }

    /**
     * Adds a picked or photographed file to the attachments, named and sized as the content
     * provider reports it; the view model uploads it.
     */
    private fun uploadMediaAttachment(uri: Uri) {
        // If the provider returns no cursor, nothing is added; use closes the cursor after the
        // block or on an exception.
        requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val mimeType = requireContext().contentResolver.getType(uri)
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            // An empty cursor leaves the block through return@use, so no attachment is created;
            // path is just the Uri's string form.
            if (!cursor.moveToFirst()) return@use
            tasksViewModel.addAttachment(
                requireContext(),
                Attachment(
                    nameFile = cursor.getString(nameIndex),
                    sizeFile = cursor.getLong(sizeIndex),
                    uri = uri,
                    mimeType = mimeType,
                    path = uri.toString()
                )
            )
        }
    }

    // Touching anything other than an input field hides the keyboard.
    @SuppressLint("ClickableViewAccessibility")
    private fun attachHideKeyboardListener(view: View) {
        // EditTexts get no listener, so touching an input field keeps the keyboard up while
        // touching anything else hides it.
        if (view !is EditText) {
            view.setOnTouchListener { touchedView, _ ->
                val inputMethodManager =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(touchedView.windowToken, 0)
                // Returning false leaves the touch unconsumed, so the view's normal clicks and
                // scrolling still happen.
                false
            }
        }
        // Recursing through every ViewGroup applies the listener to the whole tree below the root,
        // not only to its direct children.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                attachHideKeyboardListener(innerView)
            }
        }
    }

    override fun getTheme() = com.app.argo.common.R.style.AppBottomSheetDialog

    // A sheet that the system re-creates has lost its task and translations, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the system re-created the sheet, and the constructor values were
        // lost along the way.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_task_action_bottom_sheet, container, false)
        binding = FragmentTaskActionBottomSheetBinding.bind(view)

        // The adapter is built here so it exists before onViewCreated attaches it to the recycler
        // and starts feeding it attachments; a tap on an item calls deleteAttachmentCoroutine for
        // that item.
        attachmentAdapter = AttachmentAdapter(requireContext()).apply {
            onAttachmentClick = {
                tasksViewModel.deleteAttachmentCoroutine(it)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        attachHideKeyboardListener(binding.root)
        with(binding) {

            // The target-status text set here is overwritten near the end of onViewCreated; only
            // that later value is shown.
            when (newTaskStatus) {
                TaskStatus.PENDING -> {
                    tvChangeStatusToValue.text = getTranslate(translations,"tasks.pending")
                }

                TaskStatus.IN_PROGRESS -> {
                    tvChangeStatusToValue.text = getTranslate(translations,"tasks.in_progress")
                }

                TaskStatus.COMPLETED -> {
                    tvChangeStatusToValue.text = getTranslate(translations,"tasks.completed")
                }

                TaskStatus.CANCELED -> {
                    tvChangeStatusToValue.text = getTranslate(translations,"tasks.canceled")
                }
            }

            // Each of the four current-status chips is visible only when it matches
            // taskItem.status, so exactly one of them shows.
            taskStatusCanceled.visibility = if (taskItem.status == TaskStatus.CANCELED) {
                View.VISIBLE
            } else {
                View.GONE
            }
            taskStatusComplete.visibility = if (taskItem.status == TaskStatus.COMPLETED) {
                View.VISIBLE
            } else {
                View.GONE
            }
            taskStatusPending.visibility = if (taskItem.status == TaskStatus.PENDING) {
                View.VISIBLE
            } else {
                View.GONE
            }
            taskStatusInProgress.visibility = if (taskItem.status == TaskStatus.IN_PROGRESS) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The same rule applies to the target chips, keyed on newTaskStatus.
            toTaskStatusCanceled.visibility = if (newTaskStatus == TaskStatus.CANCELED) {
                View.VISIBLE
            } else {
                View.GONE
            }
            toTaskStatusComplete.visibility = if (newTaskStatus == TaskStatus.COMPLETED) {
                View.VISIBLE
            } else {
                View.GONE
            }
            toTaskStatusPending.visibility = if (newTaskStatus == TaskStatus.PENDING) {
                View.VISIBLE
            } else {
                View.GONE
            }
            toTaskStatusInProgress.visibility = if (newTaskStatus == TaskStatus.IN_PROGRESS) {
                View.VISIBLE
            } else {
                View.GONE
            }

            attachedFilesRecycler.adapter = attachmentAdapter

            saveButton.setOnClickListener {
                // A null text becomes an empty comment, so the call always receives a string.
                val comment = taskCommentEditText.text?.toString() ?: ""
                // The call runs on the IO dispatcher in the view model's scope rather than the
                // view's; its outcome comes back through statusChanged, not through this lambda.
                tasksViewModel.viewModelScope.launch(Dispatchers.IO) {
                    tasksViewModel.changeTaskStatusCoroutine(
                        taskItem.id,
                        newTaskStatus,
                        comment
                    )
                }
            }

            // A new popup is built on each tap, so the menu titles always reflect the current
            // label fields.
            fileAdd.setOnClickListener { view: View ->
                PopupMenu(requireContext(), view).apply {
                    setOnMenuItemClickListener { menuItem: MenuItem ->
                        when (menuItem.itemId) {
                            R.id.browse_media_popup -> {
                                pickMediaLauncher.launch(
                                    Intent.createChooser(
                                        Intent(Intent.ACTION_GET_CONTENT).apply {
                                            type = "*/*"
                                            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                                        },
                                        attachMediaLabel
                                    )
                                )
                                true
                            }

                            R.id.select_document_popup -> {
                                pickDocLauncher.launch("*/*")
                                true
                            }

                            R.id.take_photo_popup -> {
                                takePictureLauncher.launch(Unit)
                                true
                            }

                            else -> false
                        }
                    }
                    inflate(R.menu.menu_select_files)
                    // The safe calls leave the menu's own titles in place for any item id the menu
                    // lacks.
                    menu.findItem(R.id.browse_media_popup)?.title = attachMediaLabel
                    menu.findItem(R.id.select_document_popup)?.title = attachDocLabel
                    menu.findItem(R.id.take_photo_popup)?.title = takePhotoLabel
                    show()
                }
            }

            closeButton.setOnClickListener {
                dismiss()
            }

        }

        // A null list is skipped, so the adapter keeps its previous items.
        tasksViewModel.attachments.observe(viewLifecycleOwner) {
            it?.let {
                attachmentAdapter.updateAttachments(it)
            }
        }

        // Any emission dismisses the sheet, whatever its value. The screen underneath gets the
        // outcome as the result "result_key" and reloads when it is true.
        tasksViewModel.statusChanged.observe(viewLifecycleOwner) {
            // "result_key" is both the request key and the bundle key the listener must read.
            setFragmentResult("result_key", bundleOf("result_key" to it))
            dismiss()
        }

        tasksViewModel.isLoading.observe(viewLifecycleOwner) {
            // postOnAnimation applies the visibility change on the next animation frame, using the
            // value captured from this emission.
            binding.mainContainer.postOnAnimation {
                binding.progressBar.isVisible = it
            }
        }

        // From here on, every visible label comes from the translations list by key.
        binding.tvChangeStatusTo.text = getTranslate(translations,"tasks.change_status")

        binding.taskStatusPending.text = getTranslate(translations,"tasks.pending")
        binding.toTaskStatusPending.text = getTranslate(translations,"tasks.pending")

        binding.taskStatusComplete.text = getTranslate(translations,"tasks.completed")
        binding.toTaskStatusComplete.text = getTranslate(translations,"tasks.completed")

        binding.taskStatusCanceled.text = getTranslate(translations,"tasks.canceled")
        binding.toTaskStatusCanceled.text = getTranslate(translations,"tasks.canceled")

        binding.taskStatusInProgress.text = getTranslate(translations,"tasks.in_progress")
        binding.toTaskStatusInProgress.text = getTranslate(translations,"tasks.in_progress")

        binding.taskCommentInputLayout.hint = getTranslate(translations,"label.comment")

        binding.attachedFilesTitle.text = getTranslate(translations,"tasks.attachments")

        binding.addTitle.text = getTranslate(translations,"tasks.change_status_add_comment")

        binding.saveButton.text = getTranslate(translations,"modal_button.save")

        // For COMPLETED this uses the key "task.btn_table_completed", not "tasks.completed"; for
        // example, a target of COMPLETED shows that button text instead of the chip text.
        binding.tvChangeStatusToValue.text = when (newTaskStatus) {
            TaskStatus.PENDING -> {
                getTranslate(translations,"tasks.pending")
            }

            TaskStatus.IN_PROGRESS -> {
                getTranslate(translations,"tasks.in_progress")
            }

            TaskStatus.COMPLETED -> {
                getTranslate(translations,"task.btn_table_completed")
            }

            TaskStatus.CANCELED -> {
                getTranslate(translations,"tasks.canceled")
            }
        }

        // These are read only when the popup opens or the media chooser launches, both of which
        // happen after this assignment.
        attachMediaLabel = getTranslate(translations,"task.attach_media")
        attachDocLabel = getTranslate(translations,"task.attach_doc")
        takePhotoLabel = getTranslate(translations,"task.attach_take_photo")
    }

}
