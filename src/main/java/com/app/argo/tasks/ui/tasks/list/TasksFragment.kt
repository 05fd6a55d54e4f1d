/*
 * Shows a paged, pull-to-refresh list of tasks with an all/mine toggle and a status filter, and
 * routes taps to the detail screen, the create screen or a status-change bottom sheet. Every
 * reload path resets the view model's offset, clears the adapter, cancels the current loadJob and
 * starts a new load whose completion handler forgets it on success. Results arrive through the
 * tasks LiveData and are appended to the adapter's current list, so clearing the list first is
 * what turns an append into a replacement. Scrolling to the bottom loads the next page while the
 * view model reports more.
 */
package com.app.argo.tasks.ui.tasks.list

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.tasks.ui.TaskAdapter
import com.mixpanel.android.mpmetrics.MixpanelAPI
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.models.TaskStatus
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.tasks.ui.tasks.TasksActionBottomSheetFragment
import com.app.argo.ayianapa.databinding.FragmentTasksBinding
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.Job
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tasks.TasksViewModel
import com.app.argo.data.R as DataR

class TasksFragment : BaseFragment<FragmentTasksBinding>(R.layout.fragment_tasks) {

    override val binding: FragmentTasksBinding by viewBinding(FragmentTasksBinding::bind)

    /**
     * The single load in flight; it is cancelled before each new load starts and set to null by
     * tasksLoadCallback when it ends without error.
     */
    private var loadJob: Job? = null
    private val userSharedViewModel by activityViewModel<IUserSharedViewModel>()
    private lateinit var adapter: TaskAdapter

    private val sharedPrefManager by inject<SharedPrefManager>()
    private val analyticsTracker by inject<MixpanelAPI>()
    private val tasksViewModel by viewModel<TasksViewModel>()

    // Completion handler attached to every loading job; forgets a job that finished normally.
    private val tasksLoadCallback: CompletionHandler
        get() = { cause ->
            if (cause == null) loadJob = null
        }

    override fun init() {
        // Write availability is read once, when the adapter is created, and is passed to it.
        adapter = TaskAdapter(requireContext(), userSharedViewModel.isTaskWriteAvailable())
        binding.tasksRecycler.adapter = adapter

        binding.tasksNestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, _, _, _ ->
            if (!v.canScrollVertically(1) && tasksViewModel.hasMore) {
                loadJob?.cancel()

                loadJob = tasksViewModel.loadTasks()
                // The job is stored before the handler is attached. A cancelled older job
                // completes with a cancellation cause, so its handler leaves loadJob, now the
                // newer job, untouched. If the job has already finished, invokeOnCompletion runs
                // the handler at once.
                loadJob!!.invokeOnCompletion(tasksLoadCallback)
            }
        })
        binding.layoutRefresh.setColorSchemeResources(DataR.color.light_blue, DataR.color.dark_blue)

        binding.layoutRefresh.setOnRefreshListener {
            // Clears the list so the reloaded first page replaces the old items.
            adapter.submitList(null)
            tasksViewModel.offset = 0
            loadJob?.cancel()
            loadJob = tasksViewModel.loadTasks()
            loadJob!!.invokeOnCompletion(tasksLoadCallback)
        }
    }

    /**
     * Only the view model's loading is stopped here; loadJob itself is not cancelled.
     */
    override fun onPause() {
        tasksViewModel.stopLoading()
        super.onPause()
    }

    override fun setupListeners() {
        // Another screen posts a Boolean under result_key, and the list reloads only when it is
        // true.
        setFragmentResultListener("result_key") { _, bundle ->
            if (bundle.getBoolean("result_key")){
                // Clears the list and loads again from the first page, so the reloaded items
                // replace the old ones instead of being appended.
                adapter.submitList(null)
                tasksViewModel.offset = 0
                loadJob?.cancel()
                tasksViewModel.stopLoading()
                loadJob = tasksViewModel.loadTasks()
                loadJob!!.invokeOnCompletion(tasksLoadCallback)
            }
        }
        binding.btnCreateTask.setOnClickListener {
            findNavController().navigate(R.id.action_tasksFragment_to_createTaskFragment)
        }

        binding.taskTypeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.allTasks -> tasksViewModel.nav = 0
                R.id.myTasks -> tasksViewModel.nav = 1
            }
            tasksViewModel.offset = 0
            adapter.submitList(null)
            loadJob?.cancel()
            loadJob = tasksViewModel.loadTasks()
            loadJob!!.invokeOnCompletion(tasksLoadCallback)
        }

        // The all button clears the status filter and calls loadAllTasks instead of loadTasks.
        binding.filterView.onClickAll = {
            tasksViewModel.offset = 0
            tasksViewModel.statusFilter = null
            loadJob?.cancel()
            adapter.submitList(null)
            loadJob = tasksViewModel.loadAllTasks()
            loadJob!!.invokeOnCompletion(tasksLoadCallback)
        }

        // The index is used as a TaskStatus ordinal, so the filter's items follow the enum's
        // declaration order; an index outside the enum throws.
        binding.filterView.onItemSelectListener = { index ->
            val newFilter = TaskStatus.values()[index]
            tasksViewModel.offset = 0
            tasksViewModel.statusFilter = newFilter
            loadJob?.cancel()
            adapter.submitList(null)
            loadJob = tasksViewModel.loadTasks()
            loadJob!!.invokeOnCompletion(tasksLoadCallback)
        }

        adapter.onItemClick = {
            val action = R.id.action_tasksFragment_to_taskDetailFragment
            val arguments = Bundle().apply {
                putLong("task_id", it.id)
            }
            findNavController().navigate(action, arguments)
        }

        // Editing opens the action sheet with CANCELED as the target status.
        adapter.onEditAction = { task, translations ->
            TasksActionBottomSheetFragment(task, TaskStatus.CANCELED, translations).show(
                parentFragmentManager,
                ""
            )
        }
        // PENDING moves to IN_PROGRESS; every other status is offered COMPLETED.
        adapter.onStatusAction = { task, translations ->
            val status = if (task.status == TaskStatus.PENDING)
                TaskStatus.IN_PROGRESS
            else
                TaskStatus.COMPLETED
            TasksActionBottomSheetFragment(task, status, translations).show(
                parentFragmentManager,
                ""
            )
        }
    }

    override fun setupObservers() {
        tasksViewModel.tasks.observe(viewLifecycleOwner) {
            // Each emission is appended to what the adapter already shows. distinct() drops items
            // equal to ones already listed: if 5 items of a 20-item page are already shown, only
            // 15 are added.
            val updatedTasks = adapter.currentList.toMutableList()
            updatedTasks.addAll(it)
            adapter.submitList(updatedTasks.distinct())
            // The placeholder appears only when this emission is empty and the adapter holds no
            // items, so an empty later page keeps the loaded list visible.
            if (it.isEmpty() && adapter.itemCount == 0) {
                binding.tasksRecycler.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                binding.taskEmptyPlaceholder.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            } else {
                binding.tasksRecycler.visibility = View.VISIBLE
                binding.taskEmptyPlaceholder.visibility = View.GONE
            }
        }
        tasksViewModel.loading.observe(viewLifecycleOwner) {
            // The spinner follows every load, not only pull-to-refresh, and the placeholder is
            // hidden while a load runs.
            binding.layoutRefresh.isRefreshing = it
            if (it)
                binding.taskEmptyPlaceholder.visibility = View.GONE
        }
    }

    override fun setupRequest() {
        // JSONObject.put with a null value removes the name, so a missing role or email is left
        // out of the event.
        val data = JSONObject().apply {
            put("Role", userSharedViewModel.user?.role)
            put("Email", userSharedViewModel.user?.email)
            put("Company", sharedPrefManager.getSubdomainForUrl())
        }
        // Nothing is sent when the user has opted out of tracking.
        if (!analyticsTracker.hasOptedOutTracking())
            analyticsTracker.track("Tasks list", data)
        // The filter lives in the view model, so the selected button is restored when the view is
        // recreated. setSelected counts the all item as 0, so each status sits one above its ordinal.
        tasksViewModel.statusFilter?.let {
            binding.filterView.setSelected(it.ordinal + 1)
        }
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        adapter.translations = translations
        // Rebinds every row so that visible items pick up the new strings.
        adapter.notifyDataSetChanged()
        with(binding) {
            // The key tasks.all_tasks labels both the all radio button and the filter's fourth
            // button.
            allTasks.text = translations.getTranslate("tasks.all_tasks")
            myTasks.text = translations.getTranslate("tasks.only_my")
            filterView.firstButtonText = translations.getTranslate("tasks.pending")
            filterView.secondButtonText = translations.getTranslate("tasks.in_progress")
            filterView.thirdButtonText = translations.getTranslate("tasks.completed")
            filterView.fourButtonText = translations.getTranslate("tasks.all_tasks")

            taskEmptyTitle.text = translations.getTranslate("tasks.no_tasks")
            btnCreateTask.text = translations.getTranslate("button.add")
        }
    }
}
