/*
 * Compares ServiceScripts for ListAdapter, using equality both to match items and to compare their
 * contents.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.app.argo.domain.models.response.services.ServiceScript

class ServiceScriptDiffCallback : DiffUtil.ItemCallback<ServiceScript>() {

  override fun areContentsTheSame(
    oldItem: ServiceScript,
    newItem: ServiceScript
  ): Boolean {
    return oldItem == newItem
  }

  override fun areItemsTheSame(
    oldItem: ServiceScript,
    newItem: ServiceScript
  ): Boolean {
    // Because matching also uses equality, an edited script counts as a removal plus an insertion.
    return oldItem == newItem
  }
}
