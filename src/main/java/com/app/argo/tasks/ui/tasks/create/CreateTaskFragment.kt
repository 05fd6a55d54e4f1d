/*
 * Drives the create-task form: it fills the project, building, unit, client, employee and service
 * dropdowns from view-model LiveData and submits the task through addTaskCoroutine. The selection
 * state lives in TaskCreateViewModel as filter ids, selected employees and the attachment list.
 * updateSubmitState reads that state together with the title and description fields to enable or
 * grey out the add button, and runs on every text edit and every attachment change. Picked files
 * and photos go from three result launchers to a new AttachmentPickerCallback per result. The
 * attachment adapter is built once in onCreate, attached in onViewCreated and detached when the
 * view is destroyed.
 */
package com.app.argo.tasks.ui.tasks.create

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.tasks.ui.AttachmentAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import app.adapters.ClickDispatcher
import app.navigation.MultiActionClickListener
import clients.ClientsAdapter
import com.app.argo.ayianapa.R
import com.app.argo.common.extensions.setAdapter
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.ui.BaseFragment
import com.app.argo.common.utils.TakePicture
import app.ui.AttachmentLoadComparator
import tasks.ui.attachment.AttachmentPickerCallback
import createtask.AutoCompleteItemListener
import createtask.BuildingClickListener
import createtask.ListItemClickListener
import com.app.argo.ayianapa.databinding.FragmentCreateTaskBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tasks.TaskCreateAttachmentRemover
import app.tasks.TaskCreateViewModel
import app.tasks.addTaskCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateTaskFragment : BaseFragment(R.layout.fragment_create_task) {
    /**
     * Created in onCreate, so it outlives view recreation; the observer on attachmentLiveData
     * feeds it.
     */
    private var attachmentsAdapter: AttachmentAdapter? = null
    private var addJob: Job? = null

    /**
     * These stay "" until setupTranslations fills them from the translation keys.
     */
    var attachMediaText: String = ""
    var attachDocText: String = ""
    var takePhotoText: String = ""

    /**
     * Launchers are registered during field initialization, which keeps them ahead of the STARTED
     * state that registerForActivityResult requires.
     */
    var pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data ?: return@registerForActivityResult
            AttachmentPickerCallback(this).onActivityResult(uri)
        }

    val takePhotoLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(TakePicture()) { uri ->
            if (uri == Uri.EMPTY) return@registerForActivityResult
            AttachmentPickerCallback(this).onActivityResult(uri)
        }

    /**
     * GetMultipleContents allows several documents in one pick. The results go to
     * AttachmentPickerCallback one by one, not to this fragment.
     */
    val pickDocLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            uris.forEach(AttachmentPickerCallback(this)::onActivityResult)
        }

    val viewBinding by viewBinding(FragmentCreateTaskBinding::bind)
    val viewModel by viewModel<TaskCreateViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = requireContext()

        // Clicking an attachment removes it through TaskCreateAttachmentRemover rather than
        // opening it.
        attachmentsAdapter = AttachmentAdapter(context).apply {
            this@apply.onAttachmentClick = { attachment ->
                TaskCreateAttachmentRemover(viewModel, attachment).execute()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not added twice after view recreation.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            }
        )

        viewBinding.attachedFilesRecycler.adapter = attachmentsAdapter
        val attachedFilesRecycler = viewBinding.attachedFilesRecycler
        // The adapter is held by the fragment across views, so clearing it from the recycler on
        // view destruction stops the old recycler from staying reachable through it.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                attachedFilesRecycler.adapter = null
            }
        })
        viewBinding.fileAdd.setOnClickListener(ClickDispatcher(this, 12))

        viewBinding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        // A missing unit or service type is sent as 0 and the cost as 0. The screen is left once
        // the request is answered: leaving it clears the view model, which would cancel a request
        // still running in its scope.
        viewBinding.btnAdd.setOnClickListener {
            // Field values are read on the main thread before launching, so the IO block never
            // touches views.
            val title = viewBinding.titleInputLayout.editText?.text.toString()
            val description = viewBinding.descriptionInputLayout.editText?.text.toString()
            val informClient = viewBinding.checkBoxTermsOfUse.isChecked
            // A second tap while a submit is still running is ignored; once the job finishes,
            // isActive is false and a new submit is allowed.
            if (addJob?.isActive == true) return@setOnClickListener
            addJob = lifecycleScope.launch {
                // The request runs on the IO dispatcher, while navigateUp runs after withContext
                // returns, back on lifecycleScope's main dispatcher.
                withContext(Dispatchers.IO) {
                    viewModel.addTaskCoroutine(
                        title,
                        description,
                        viewModel.selectedEmployeeIds.toList(),
                        viewModel.unitFilterId ?: 0,
                        viewModel.clientFilterId,
                        viewModel.serviceTypeId ?: 0,
                        0,
                        informClient
                    )
                }
                findNavController().navigateUp()
            }
        }

        viewModel.attachmentLiveData.observe(viewLifecycleOwner) { attachments ->
            if (attachments == null) return@observe

            // all returns true for an empty list, so with no attachments this step enables the
            // button, and updateSubmitState below then decides on the required fields.
            val allLoaded = attachments.all { it.isLoad }
            viewBinding.btnAdd.isEnabled = allLoaded
            viewBinding.btnAdd.backgroundTintList = ContextCompat.getColorStateList(
                requireContext(),
                if (allLoaded) {
                    com.app.argo.common.R.color.main_blue
                } else {
                    com.app.argo.common.R.color.DarkGrayX11
                }
            )

            // sortWith reorders the very list held by attachmentLiveData in place, so later reads
            // of its value see the sorted order.
            if (attachments.size > 1) (attachments as MutableList).sortWith(AttachmentLoadComparator())

            // Runs after the load check above and checks the required fields; it keeps the button
            // disabled while an attachment is still uploading.
            updateSubmitState(this@CreateTaskFragment)

            // Failed attachments are hidden from the list but stay in the view model, where
            // updateSubmitState counts them as finished.
            val files = attachments.filterNot { it.error }
            attachmentsAdapter?.updateAttachments(files)
        }

        viewModel.clients.observe(viewLifecycleOwner) { clients ->
            val adapter = ClientsAdapter(requireContext(), clients)
            viewBinding.clients.setAdapter(adapter)
            viewBinding.clients.setOnItemClickListener(
                AutoCompleteItemListener(adapter, this@CreateTaskFragment)
            )
        }

        viewModel.projects.observe(viewLifecycleOwner) { projects ->
            viewBinding.projects.setAdapter(projects.flatMap { listOf(it.name) })

            // With exactly one project it is filled in and selected; with zero or several the
            // earlier text and projectFilterId are left as they were.
            if (projects.size == 1) {
                viewBinding.projectsInputLayout.editText?.text =
                    Editable.Factory.getInstance().newEditable(projects.firstOrNull()?.name)
                // firstOrNull gives the single project's id here, because the size was checked to
                // be 1.
                viewModel.projectFilterId = projects.firstOrNull()?.id
            }

            // The dropdown labels are built in the same order as projects, so a clicked position
            // indexes the matching project.
            viewBinding.projects.setOnItemClickListener(
                ListItemClickListener(this, projects, 0)
            )
        }

        viewModel.buildings.observe(viewLifecycleOwner) { buildings ->
            viewBinding.buildings.setAdapter(buildings.flatMap { listOf(it.name) })

            // Buildings follow the same rule as projects: exactly one is preselected, any other
            // count leaves buildingFilterId untouched.
            if (buildings.size == 1) {
                viewBinding.buildingsInputLayout.editText?.text =
                    Editable.Factory.getInstance().newEditable(buildings.firstOrNull()?.name)
                viewModel.buildingFilterId = buildings.firstOrNull()?.id
            }

            viewBinding.buildings.setOnItemClickListener(
                BuildingClickListener(this, buildings)
            )
        }

        viewModel.units.observe(viewLifecycleOwner) { units ->
            viewBinding.units.setAdapter(units.flatMap { listOf(it.name) })

            // No units clears both the text and unitFilterId, so the required-unit check fails
            // until a unit exists. One unit is preselected, and two or more keep the current
            // choice.
            when (units.size) {
                0 -> {
                    viewBinding.unitsInputLayout.editText?.text?.clear()
                    viewModel.unitFilterId = null
                }

                1 -> {
                    viewBinding.unitsInputLayout.editText?.text =
                        Editable.Factory.getInstance().newEditable(units.firstOrNull()?.name)
                    viewModel.unitFilterId = units.firstOrNull()?.id
                }
            }

            viewBinding.units.setOnItemClickListener(AutoCompleteItemListener(this, units))
        }

        // Each new employee list replaces the click listener, so the picker always works on the
        // latest list.
        viewModel.employees.observe(viewLifecycleOwner) { employees ->
            viewBinding.employees.setOnClickListener(MultiActionClickListener(employees, this, 9))
        }

        // afterTextChanged re-checks the form on every edit of the title or description.
        viewBinding.titleInputLayout.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(text: Editable?) { updateSubmitState(this@CreateTaskFragment) }
        })

        viewBinding.descriptionInputLayout.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(text: Editable?) { updateSubmitState(this@CreateTaskFragment) }
        })

        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root, AttachmentPickerCallback(this))
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        // Service types are observed here because their labels need the translations. The
        // translated names keep the order of serviceTypes, so a clicked position still matches the
        // right entry.
        viewModel.serviceTypes.observe(viewLifecycleOwner) { serviceTypes ->
            viewBinding.services.setAdapter(serviceTypes.flatMap { listOf(translations.getTranslate(it.name)) })
            viewBinding.services.setOnItemClickListener(ListItemClickListener(this, serviceTypes, 1))
        }

        with(viewBinding) {
            // A trailing "*" marks the fields that updateSubmitState requires; the client and cost
            // hints have none, and neither field is checked there.
            titleInputLayout.hint = translations.getTranslate("task.title") + "*"
            tvTitle.text = translations.getTranslate("task.add_task")
            descriptionInputLayout.hint = translations.getTranslate("task.description") + "*"
            clientsInputLayout.hint = translations.getTranslate("task.client")
            projectsInputLayout.hint = translations.getTranslate("tasks.project") + "*"
            buildingsInputLayout.hint = translations.getTranslate("tasks.building") + "*"
            unitsInputLayout.hint = translations.getTranslate("tasks.unit") + "*"
            serviceTypesInputLayout.hint = translations.getTranslate("task.service") + "*"
            employeeInputLayout.hint = translations.getTranslate("tasks.executor") + "*"
            costInputLayout.hint = translations.getTranslate("task.cost")
            btnAdd.text = translations.getTranslate("button.add_task")
            btnBack.text = translations.getTranslate("button.back")
            attachedFilesTitle.text = translations.getTranslate("input_btn.upload_file")
            tvTermsOfUse.text = translations.getTranslate("tasks.inform_notification")

            tvRequiredField.text = translations.getTranslate("entity.required")
            // These three texts are not set on any view here; they are only stored in the public
            // fields.
            attachMediaText = translations.getTranslate("task.attach_media")
            attachDocText = translations.getTranslate("task.attach_doc")
            takePhotoText = translations.getTranslate("task.attach_take_photo")
        }
    }

    /**
     * Shows the terms notice once a client is entered and enables the add button
     * only when every required field is filled in.
     */
    fun updateSubmitState(fragment: CreateTaskFragment) {
        // The terms checkbox and its label are VISIBLE when the client field has text and GONE
        // when it is empty.
        val scrollAvailable = fragment.viewBinding.clients.text.isNotEmpty()
        val gone = if (scrollAvailable) View.VISIBLE else View.GONE

        fragment.viewBinding.checkBoxTermsOfUse.visibility = gone
        fragment.viewBinding.tvTermsOfUse.visibility = gone

        // Attachments count as done when loaded or failed, and an empty list passes. Title and
        // description are trimmed first, so a title of "  " fails even when every dropdown is set.
        val isEnabled = fragment.viewModel.projectFilterId != null &&
                fragment.viewModel.buildingFilterId != null &&
                fragment.viewModel.unitFilterId != null &&
                fragment.viewModel.serviceTypeId != null &&
                fragment.viewModel.selectedEmployeeIds.isNotEmpty() &&
                fragment.viewModel.attachmentLiveData.value.orEmpty().all { it.isLoad || it.error } &&
                fragment.viewBinding.descriptionInputLayout.editText?.text.toString().trim().isNotEmpty() &&
                fragment.viewBinding.titleInputLayout.editText?.text.toString().trim().isNotEmpty()

        fragment.viewBinding.btnAdd.isEnabled = isEnabled

        // Blue marks an enabled button and dark grey a disabled one, matching the tint set in the
        // attachment observer.
        val colorResId =
            if (isEnabled) com.app.argo.common.R.color.main_blue else com.app.argo.common.R.color.DarkGrayX11

        fragment.viewBinding.btnAdd.backgroundTintList = ContextCompat.getColorStateList(
            fragment.requireContext(),
            colorResId
        )
    }
}
