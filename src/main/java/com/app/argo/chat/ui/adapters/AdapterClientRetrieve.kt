/*
 * Shows Usage entries, one row per unit, each with three lines that pair a translated label with
 * the project, building or unit name. The translations are fixed when the adapter is built, so
 * later changes to the host's translations reach the rows only through a new adapter. ListAdapter
 * diffs each submitted list through DIFF_CALLBACK.
 */
package com.app.argo.chat.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.argo.ayianapa.databinding.ItemClientRetrieveBinding
import com.app.argo.common.LABEL_BUILDING
import com.app.argo.common.LABEL_PROJECT
import com.app.argo.common.LABEL_UNIT
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.models.response.client_retrieve.Usage

/**
 * The client's addresses in the chat's info panel, each as project, building and unit with the
 * translated labels it was built with.
 */
class AdapterClientRetrieve(
    private val translations: List<AppTranslation>
) : ListAdapter<Usage, AdapterClientRetrieve.UsageViewHolder>(DIFF_CALLBACK) {

    class UsageViewHolder(val binding: ItemClientRetrieveBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsageViewHolder =
        UsageViewHolder(ItemClientRetrieveBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: UsageViewHolder, position: Int) {
        val usage = getItem(position)
        with(holder.binding) {
            // Each line reads as "label: name"; for example, a project label "Project" and the
            // name "Sea View" give "Project: Sea View".
            tvProject.text = String.format("%s: %s", getTranslate(translations, LABEL_PROJECT), usage.project.name)
            tvBuilding.text = String.format("%s: %s", getTranslate(translations, LABEL_BUILDING), usage.building.name)
            tvUnit.text = String.format("%s: %s", getTranslate(translations, LABEL_UNIT), usage.unit.name)
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Usage>() {
            // Rows are matched by unit id alone, so two usages of the same unit count as the same
            // row.
            override fun areItemsTheSame(oldItem: Usage, newItem: Usage): Boolean = oldItem.unit.id == newItem.unit.id
            override fun areContentsTheSame(oldItem: Usage, newItem: Usage): Boolean = oldItem == newItem
        }
    }
}
