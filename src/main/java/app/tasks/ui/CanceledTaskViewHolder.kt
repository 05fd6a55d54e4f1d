/*
 * Fills a canceled-task row from the holder data. Plain task fields are set first, then the
 * translated date and labels when translations exist. Last come the row, edit and files click
 * listeners, each built from the same data and task with 0.
 */
package app.tasks.ui

import android.view.View
import com.app.argo.ayianapa.databinding.CanceledBinding
import app.util.joinCollection
import com.app.argo.common.getDateDescription
import com.app.argo.common.getTranslate

/**
 * Binds a canceled task. Every listener here receives 0, where CompletedTaskViewHolder passes 1.
 */
class CanceledTaskViewHolder(private val binding: CanceledBinding) : TaskAdapter.TaskViewHolder(binding.root) {

    override fun bind(data: TaskAdapter.ViewHolderData) {

        val task = data.task
        val translations = data.translations
        val root = binding.root

        // Setting a listener on every bind replaces the one a recycled row held for its previous
        // task.
        root.setOnClickListener(TaskItemClickListener(data, task, 0))

        binding.run {
            title.text = task.title
            // For an id of 42 this gives №42, and %d accepts the Long id.
            number.text = "№%d".format(task.id)
            taskDescription.text = task.description
            // A description of only spaces counts as blank and hides the view. Any other text
            // shows it again, which a recycled row that was hidden needs.
            taskDescription.visibility = if (task.description.isBlank()) View.GONE else View.VISIBLE
            // Null executors leave the text empty.
            executors.text = task.executors?.joinCollection()
            client.text = task.client
            unit.text = task.unit
            building.text = task.building
            project.text = task.project
        }

        // Without translations the date and labels are never set, so a recycled view keeps the
        // previous task's values.
        translations?.let { translate ->

            binding.run {
                date.text = getDateDescription(translate, "dd MMMM yyyy", task.date)
                executorLabel.text = getTranslate(translate, "tasks.executor")
                buildingLabel.text = getTranslate(translate, "tasks.building")
                clientLabel.text = getTranslate(translate, "tasks.client")
                projectLabel.text = getTranslate(translate, "tasks.project")
                unitLabel.text = getTranslate(translate, "tasks.unit")
                canceledLabel.text = getTranslate(translate, "tasks.canceled")
            }
        }

        // Both buttons also get new listener objects on each bind, so a click always reaches the
        // task bound last.
        binding.editButton.setOnClickListener(TaskEditClickListener(data, task, 0))
        binding.filesButton.setOnClickListener(TaskFilesClickListener(data, task, 0))
    }
}
