/*
 * Fills a completed-task card from TaskAdapter.ViewHolderData: plain task fields first, then
 * translated labels and date, then the edit and files button listeners.
 */
package app.tasks.ui

import android.view.View
import com.app.argo.ayianapa.databinding.CompletedBinding
import app.util.joinCollection
import com.app.argo.common.getDateDescription
import com.app.argo.common.getTranslate

/**
 * Binds a completed task. Every listener here receives 1, where CanceledTaskViewHolder passes 0.
 */
class CompletedTaskViewHolder(private val binding: CompletedBinding) : TaskAdapter.TaskViewHolder(binding.root) {

    override fun bind(data: TaskAdapter.ViewHolderData) {

        val task = data.task
        val translations = data.translations
        val root = binding.root

        root.setOnClickListener(TaskItemClickListener(data, task, 1))

        binding.run {
            title.text = task.title
            // e.g. task id 42 shows "№42".
            number.text = "№%d".format(task.id)
            taskDescription.text = task.description
            // A blank description, including one of only spaces, is hidden with GONE so it takes
            // no space.
            taskDescription.visibility = if (task.description.isBlank()) View.GONE else View.VISIBLE
            // When executors is null the text is set to null, which TextView shows as empty.
            executors.text = task.executors?.joinCollection()
            client.text = task.client
            unit.text = task.unit
            building.text = task.building
            project.text = task.project
        }

        // Labels and the date are set only when translations is present; otherwise they keep
        // whatever the layout or an earlier bind left.
        translations?.let { translate ->

            binding.run {
                date.text = getDateDescription(translate, "dd MMMM yyyy", task.date)
                executorLabel.text = getTranslate(translate, "tasks.executor")
                buildingLabel.text = getTranslate(translate, "tasks.building")
                clientLabel.text = getTranslate(translate, "tasks.client")
                projectLabel.text = getTranslate(translate, "tasks.project")
                unitLabel.text = getTranslate(translate, "tasks.unit")
                completedLabel.text = getTranslate(translate, "tasks.completed")
            }
        }

        binding.editButton.setOnClickListener(TaskEditClickListener(data, task, 1))
        binding.filesButton.setOnClickListener(TaskFilesClickListener(data, task, 1))
    }
}
