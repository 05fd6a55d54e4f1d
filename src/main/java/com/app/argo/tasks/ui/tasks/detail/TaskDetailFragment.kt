/*
 * Shows one task, loaded by the id from the navigation arguments, with its status, client fields,
 * attachments and history. `init` starts the load, builds the history adapter and routes file taps
 * either to an image viewer or to a download. Each `taskDetail` emission rebinds the whole screen,
 * and the status buttons open a bottom sheet whose `"result_key"` result hides the buttons and
 * reloads the task. Translations can arrive before or after the task: they are stored in
 * `translations` and applied by whichever bind runs later.
 */
package com.app.argo.tasks.ui.tasks.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.extensions.isImageUrl
import com.app.argo.common.getDateDescription
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.models.TaskStatus
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.ayianapa.databinding.FragmentTaskDetailBinding
import app.tasks.ui.FilesAdapter
import app.tasks.ui.TaskHistoryAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import com.mixpanel.android.mpmetrics.MixpanelAPI
import app.tasks.Task
import app.tasks.TaskHistoryItem
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tasks.detail.FileOpenLambda
import tasks.detail.openDetailImages
import tasks.detail.TaskDetailFragmentArgs
import app.util.joinCollection
import com.app.argo.tasks.ui.tasks.TasksActionBottomSheetFragment
import app.tasks.TaskDetailViewModel

/**
 * Status actions are shown only to users with task write access or to users the task allows;
 * everyone else sees details only.
 */
class TaskDetailFragment :
    BaseFragment<FragmentTaskDetailBinding>(R.layout.fragment_task_detail) {

    override val binding: FragmentTaskDetailBinding by viewBinding(FragmentTaskDetailBinding::bind)

    val viewModel by viewModel<TaskDetailViewModel>()

    private val args by navArgs<TaskDetailFragmentArgs>()

    /**
     * Null until `setupTranslations` runs; while null, `bindTaskDetails` and `showTaskHistory`
     * skip translated texts and show raw values.
     */
    var translations: List<AppTranslation>? = null

    @SuppressLint("NotifyDataSetChanged")
    fun showTaskHistory(taskHistory: List<TaskHistoryItem>?) {
        // The adapter gets the translations before the items are swapped, so rows drawn on the
        // next refresh use them.
        translations?.let {
            historyAdapter.translations = it
            historyAdapter.notifyDataSetChanged()
        }
        with(historyAdapter) {
            items.clear()
            items.addAll(taskHistory.orEmpty())
        }
        historyAdapter.notifyDataSetChanged()

        val isTaskHistoryAvailable = !taskHistory.isNullOrEmpty()

        with(binding) {
            taskHistoryRecycler.isVisible = isTaskHistoryAvailable
            taskHistoryTitle.isVisible = isTaskHistoryAvailable
        }
    }

    private val userSharedViewModel by activityViewModel<IUserSharedViewModel>()

    /**
     * Reading this before `init` assigns it throws `IllegalStateException`, so `showTaskHistory`
     * and `bindTaskDetails` callers depend on `init` having run.
     */
    private var historyAdapter: TaskHistoryAdapter by Delegates.notNull()

    private val sharedPrefManager by inject<SharedPrefManager>()

    private val analyticsManager by inject<MixpanelAPI>()

    private val tokenManager: TokenManager by inject()

    /**
     * Opens the status sheet to cancel the task.
     */
    private fun rejectTask(task: Task) {
        // An empty list is passed when translations have not loaded yet, so the sheet still opens.
        TasksActionBottomSheetFragment(task, TaskStatus.CANCELED, translations ?: emptyList())
            .show(parentFragmentManager, "")
    }

    /**
     * Opens the status sheet for the next status, as the task list's status button does: a pending
     * task is taken in progress, a task in progress is completed.
     */
    private fun completeTask(task: Task) {
        // Any status other than `PENDING`, `CANCELED` included, maps to `COMPLETED`; for example
        // `IN_PROGRESS` gives `COMPLETED`.
        val status = if (task.status == TaskStatus.PENDING) TaskStatus.IN_PROGRESS else TaskStatus.COMPLETED
        TasksActionBottomSheetFragment(task, status, translations ?: emptyList())
            .show(parentFragmentManager, "")
    }

    /**
     * Fills every field from the task and rewires the four action buttons; safe to call
     * repeatedly, as the observer and `setupTranslations` both do.
     */
    fun bindTaskDetails(task: Task) {
        with(binding) {
            // The id is formatted as a decimal after a prefix character, so id 42 shows the prefix
            // followed by `42`.
            taskNumber.text = "\u2116%d".format(task.id)
            // Each status badge is visible only when the status matches it, so at most one of the
            // four shows.
            taskStatusPending.isVisible = task.status == TaskStatus.PENDING
            taskStatusInProgress.isVisible = task.status == TaskStatus.IN_PROGRESS
            taskStatusComplete.isVisible = task.status == TaskStatus.COMPLETED
            taskStatusCanceled.isVisible = task.status == TaskStatus.CANCELED
            termsBell.setImageResource(if (task.isInformNotification) R.drawable.ic_bell else R.drawable.ic_bell_outline)

            // Visibility is changed only inside this branch. When the user has neither task write
            // access nor is assigned the task, the containers keep whatever visibility they already
            // have.
            if (userSharedViewModel.isTaskWriteAvailable() || task.actionsAllowed) {
                pendingButtonsContainer.isVisible = task.status == TaskStatus.PENDING
                inProgressButtonsContainer.isVisible = task.status == TaskStatus.IN_PROGRESS
            }

            // Listeners are replaced on every bind so they capture the newest `task` instance
            // instead of one from an earlier load.
            pendingNegativeButton.setOnClickListener {
                rejectTask(task)
            }

            inProgressNegativeButton.setOnClickListener {
                rejectTask(task)
            }

            pendingPositiveButton.setOnClickListener {
                completeTask(task)
            }

            inProgressPositiveButton.setOnClickListener {
                completeTask(task)
            }

            taskName.text = task.title
            taskDescription.text = task.description

            // Without translations, the terms text, button labels and date keep their previous
            // text; only the service type is set, from the raw type.
            translations?.let {
                termsAndConditionsText.text =
                    it.getTranslate(if (task.isInformNotification) "tasks.inform_notification" else "tasks.un_inform_notification")

                pendingNegativeButtonText.text = it.getTranslate("task.btn_table_cancel")
                inProgressNegativeButtonText.text = it.getTranslate("task.btn_table_cancel")

                pendingPositiveButtonText.text = it.getTranslate("task.btn_table_accept")
                inProgressPositiveButtonText.text = it.getTranslate("task.btn_table_completed")

                taskDateValue.text = it.getDateDescription("dd MMMM yyyy", task.date)
                // The task type doubles as a translation key; a null type becomes an empty key.
                taskServiceTypeValue.text = it.getTranslate(task.type.orEmpty())
            } ?: run {
                taskServiceTypeValue.text = task.type
            }

            // A null executor collection sets the text to null, which clears the view.
            taskExecutorValue.text = task.executors?.joinCollection()

            taskCostValue.text = task.amount
            clientNameValue.text = task.client

            clientProjectValue.text = task.project
            clientBuildingValue.text = task.building

            clientUnitValue.text = task.unit
        }
    }

    override fun init() {
        // Registered with `viewLifecycleOwner`, so the callback is removed when the view is
        // destroyed and cannot call `navigateUp` on a dead view.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }

            })

        viewModel.loadTask(args.taskId)

        historyAdapter = TaskHistoryAdapter(
            requireContext(),
            sharedPrefManager,
            tokenManager
        )

        // `index` points into the full file list, but the viewer gets only image URLs, so the
        // start position counts the images before the tapped one. Example: files `[a.jpg, b.pdf,
        // c.png]`, index 2 gives viewer list `[a.jpg, c.png]` and position 1.
        historyAdapter.onFilesSelected = { index, files ->
            val selectedFile = files[index]
            if (selectedFile.isImageUrl()) {
                val filteredFiles = files.filter { it.isImageUrl() }
                openImageViewer(
                    filteredFiles = filteredFiles, initialPosition = files.take(index).count { it.isImageUrl() }
                )
            } else {
                // Non-image files are handed to the view model to download and open with the
                // fragment's context.
                viewModel.downloadAndOpenFile(requireContext(), selectedFile)
            }
        }

        with(binding) {
            taskHistoryRecycler.adapter = historyAdapter
        }
    }


    override fun setupListeners() {
        with(binding) {
            backButton.setOnClickListener {
                findNavController().navigateUp()
            }
            // A true result means the status changed: the buttons are hidden at once, then the
            // task is reloaded so the badges and history reflect the new status. A false result
            // leaves the screen as is.
            setFragmentResultListener("result_key") { _, bundle ->
                val result = bundle.getBoolean("result_key")
                if (result) {
                    pendingButtonsContainer.isVisible = false
                    inProgressButtonsContainer.isVisible = false
                    viewModel.loadTask(args.taskId)
                }
            }
        }
    }

    override fun setupObservers() {
        with(viewModel) {
            // The progress bar and the content are shown alternately, never together.
            loading.observe(viewLifecycleOwner) {
                binding.progressBar.isVisible = it
                binding.contentLayout.isVisible = !it
            }
            taskDetail.observe(viewLifecycleOwner) { taskDetails ->
                bindTaskDetails(taskDetails.task!!)
                val hasAttachments = !taskDetails.attachments.isNullOrEmpty()

                with(binding) {
                    taskAttachmentsTitle.isVisible = hasAttachments
                    // The title is removed from layout, but the list only becomes invisible and
                    // keeps its space.
                    attachmentsRecycler.isInvisible = !hasAttachments
                    // A new adapter is created on every emission instead of reusing one, so the
                    // list is rebuilt from `submitList`.
                    attachmentsRecycler.adapter = FilesAdapter(
                        context = requireContext(),
                        sharedPrefManager = sharedPrefManager,
                        tokenManager = tokenManager,
                        inflater = LayoutInflater.from(requireContext()),
                        onUrlClick = FileOpenLambda(this@TaskDetailFragment)
                    ).apply {
                        submitList(taskDetails.attachments)
                    }
                }

                showTaskHistory(taskHistory = taskDetails.taskHistory)
            }
        }
    }


    override fun setupRequest() {
        // `JSONObject.put` with a null value stores no key, so a missing user drops `Role` and
        // `Email` from the event.
        val eventData = JSONObject().apply {
            put("Role", userSharedViewModel.user?.role)
            put("Email", userSharedViewModel.user?.email)
            put("Company", sharedPrefManager.getSubdomainForUrl())
        }

        // The event is sent only when the user has not opted out of tracking.
        if (!analyticsManager.hasOptedOutTracking()) {
            analyticsManager.track("Task", eventData)
        }
    }


    override fun setupTranslations(translations: List<AppTranslation>) {
        this.translations = translations
        // If a task has already loaded, it is rebound so its translated texts update. If not, only
        // the static labels below are set, and the later `taskDetail` emission uses the stored
        // translations.
        viewModel.taskDetail.value?.let { taskDetails ->
            taskDetails.task?.let {
                bindTaskDetails(it)
            }

            showTaskHistory(taskDetails.taskHistory)
        }

        with(binding) {
            taskHistoryTitle.text = translations.getTranslate("tasks.history")
            taskStatusPending.text = translations.getTranslate("tasks.pending")
            taskStatusComplete.text = translations.getTranslate("tasks.completed")
            taskStatusCanceled.text = translations.getTranslate("tasks.canceled")
            taskStatusInProgress.text = translations.getTranslate("tasks.in_progress")
            taskInformationTitle.text = translations.getTranslate("tasks.information")
            taskDateTitle.text = translations.getTranslate("task.date")
            taskServiceType.text = translations.getTranslate("invoice.service_type")
            taskExecutor.text = translations.getTranslate("task.executor")
            taskCost.text = translations.getTranslate("task.cost")
            taskClientTitle.text = translations.getTranslate("tasks.client")
            clientNameTitle.text = translations.getTranslate("task.client")
            clientProjectTitle.text = translations.getTranslate("tasks.project")
            clientBuildingTitle.text = translations.getTranslate("tasks.building")
            clientUnitTitle.text = translations.getTranslate("tasks.unit")

            // The cost currency label comes from translations, not from the task.
            taskCostCurrencyValue.text = translations.getTranslate("invoice.euro")

            taskAttachmentsTitle.text = translations.getTranslate("tasks.attachments")
        }
    }

    /**
     * Runs in `lifecycleScope`, so the launch is cancelled with the fragment's lifecycle; the
     * returned `Job` is ignored by the caller.
     */
    private fun openImageViewer(filteredFiles: List<String>, initialPosition: Int): Job =
        lifecycleScope.launch {
            openDetailImages(
                filteredFiles,
                initialPosition,
            )
        }
}
