package app.navigation

import com.app.argo.announcement.ui.announcement.AnnouncementFragment

/**
 * Reloads using the current search text, filter flag and search query, always passing true.
 */
suspend fun AnnouncementFragment.applyFilter() {
    filterViewModel.loadAnnouncements(
        binding.inputSearch.text.toString(),
        filterViewModel.isFilterApplied(),
        filterViewModel.getOrdering(),
        true
    )
}
