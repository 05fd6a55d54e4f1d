/*
 * Handles a tap on a sort option in the announcement popup: tapping the option that is already
 * selected clears the sort, and tapping any other option selects it. Both branches update the sort
 * icon, the popup's highlighted row, the label and the view model's ordering value before a reload
 * starts. The reload runs applyFilter on the IO dispatcher in the view model scope, after
 * cancelJobs has been called, and the new job is kept in the fragment's pendingJob.
 */
package app.navigation

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.appcompat.content.res.AppCompatResources
import com.app.argo.announcement.ui.announcement.AnnouncementFragment
import com.app.argo.common.popup_filter.adapters.ItemPopupFilter
import com.app.argo.common.popup_filter.adapters.PopupFilterClickCallback
import com.app.argo.data.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PopupFilterItemClickListener(
    val fragment: AnnouncementFragment
) : PopupFilterClickCallback<ItemPopupFilter> {
    override fun onItemClick(view: View, position: Int, item: ItemPopupFilter) {
        val filterItem = item

        // Обновляем UI иконки в зависимости от выбранного состояния
        if (position == fragment.filterViewModel.selectedIndex) {
            // Если кликнули на уже выбранный пункт, сбрасываем фильтр
            fragment.binding.btnSort.setImageDrawable(
                AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_unselected_sort)
            )
            // -1 means nothing is selected, so the next tap on any row, including the one just
            // cleared, goes to the select branch.
            fragment.filterViewModel.selectedIndex = -1
            fragment.popUpFilter.setSelect(-1)
            fragment.binding.tvSorted.text = fragment.getTranslateUnobserved("button.sort_by")
            fragment.filterViewModel.ordering.value = String()
        } else {
            // Выбрали новый фильтр
            if (fragment.filterViewModel.isFilterApplied()) {
                // The arrow direction comes from isFilterApplied at the time of the tap, not from
                // the item just chosen.
                fragment.binding.btnSort.setImageDrawable(
                    AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_arrow_up)
                )
            } else {
                fragment.binding.btnSort.setImageDrawable(
                    AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_arrow_down)
                )
            }
            fragment.filterViewModel.selectedIndex = position
            fragment.filterViewModel.popupFilter = filterItem
            fragment.popUpFilter.setSelect(position)
            fragment.binding.tvSorted.text = fragment.getTranslateUnobserved(filterItem.text)
            val searchQuery = filterItem.orderBy
            fragment.filterViewModel.ordering.value = searchQuery
        }

        // cancelJobs runs before pendingJob is given the new job, so the previous job is still
        // referenced when that call is made.
        fragment.cancelJobs()

        // Запускаем новую задачу загрузки объявлений
        fragment.pendingJob = fragment.filterViewModel.viewModelScope.launch(Dispatchers.IO) {
            // applyFilter switches to the main thread only to read the search text, then loads
            // with the ordering set above.
            fragment.applyFilter()
        }
    }
}
