/*
 * Fills an in-progress task card from TaskAdapter.ViewHolderData. Task fields go straight into
 * text views, while labels and the date come from the translations, and both action buttons report
 * the task back through the data's callbacks.
 */
package app.tasks.ui

import android.view.View
import com.app.argo.ayianapa.databinding.InProgressBinding
import app.util.joinCollection
import com.app.argo.common.getDateDescription
import com.app.argo.common.getTranslate

class InProgressTaskViewHolder(private val binding: InProgressBinding) :
    TaskAdapter.TaskViewHolder(binding.root) {

    override fun bind(data: TaskAdapter.ViewHolderData) {
        val task = data.task
        with(binding){
            root.setOnClickListener { data.onItemClick(task) }

            taskName.text = task.title
            // Task id 42 is shown as "№42".
            taskNumber.text = "№%d".format(task.id)
            taskDescription.text = task.description
            // Empty or whitespace-only descriptions collapse the view so it takes no space on the
            // card.
            taskDescription.visibility =
                if (task.description.isBlank()) View.GONE else View.VISIBLE
            taskExecutor.text = task.executors?.joinCollection()
            taskProject.text = task.project
            taskBuilding.text = task.building
            taskUnit.text = task.unit
            taskClient.text = task.client


            // With null translations the date and every label are left untouched by this bind.
            data.translations?.let { local ->
                taskDate.text = getDateDescription(local, "dd MMMM yyyy", task.date)
                textExecutor.text = getTranslate(local, "tasks.executor")
                textBuilding.text = getTranslate(local, "tasks.building")
                textClient.text = getTranslate(local, "tasks.client")
                textProject.text = getTranslate(local, "tasks.project")
                textUnit.text = getTranslate(local, "tasks.unit")
                textStatus.text = getTranslate(local, "tasks.in_progress")
                negativeButtonText.text = getTranslate(local, "task.btn_table_cancel")
                // Here the positive label uses the completed key, matching the
                // onCompleteButtonClicked callback wired below.
                positiveButtonText.text =  getTranslate(local, "task.btn_table_completed")
            }

            // Either data.buttonsVisible or task.actionsAllowed being true shows both buttons;
            // they are hidden only when both flags are false.
            negativeButton.visibility =
                if (data.buttonsVisible || task.actionsAllowed) View.VISIBLE else View.GONE
            positiveButton.visibility =
                if (data.buttonsVisible || task.actionsAllowed) View.VISIBLE else View.GONE

            negativeButton.setOnClickListener { data.onCancelButtonClicked(task) }
            positiveButton.setOnClickListener { data.onCompleteButtonClicked(task) }
        }
    }
}
