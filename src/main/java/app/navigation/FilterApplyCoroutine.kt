package app.navigation

import com.app.argo.announcement.ui.announcement.AnnouncementFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reloads using the current search text, filter flag and search query, always passing true.
 * Callers launch it on the IO dispatcher; the search text is read on the main thread.
 */
suspend fun AnnouncementFragment.applyFilter() {
    filterViewModel.loadAnnouncements(
        withContext(Dispatchers.Main) { binding.inputSearch.text.toString() },
        filterViewModel.isFilterApplied(),
        filterViewModel.getOrdering(),
        true
    )
}
