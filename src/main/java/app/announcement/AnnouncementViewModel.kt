/*
 * Pages through announcements for a list screen using offset-based loading. loadAnnouncements
 * either resets or continues paging, then requests a page sized by FIRST_PAGE_SIZE or PAGE_SIZE.
 * It advances offset and emits the page into announcements, while loading and emptyEvent report
 * progress and empty results. The remaining fields hold the search, ordering, filter and popup
 * choices for the screen.
 */
package app.announcement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.argo.common.FIRST_PAGE_SIZE
import com.app.argo.common.PAGE_SIZE
import com.app.argo.common.popup_filter.adapters.ItemPopupFilter
import com.app.argo.domain.models.response.announcement.Announcement
import com.app.argo.domain.usecase_interfaces.IGetAnnouncementPageUseCase
import kotlinx.coroutines.flow.MutableStateFlow

class AnnouncementViewModel(private val getAnnouncementPageUseCase: IGetAnnouncementPageUseCase) : ViewModel() {

    /**
     * Once a page comes back empty, later non-reset calls return early until a reset clears this
     * flag.
     */
    private var isEmptyResult = false

    val loading = MutableStateFlow(value = false)
    val offset = MutableStateFlow(value = 0)
    val searchQuery = MutableStateFlow(value = "")
    val ordering = MutableStateFlow(value = "")
    
    val announcements = MutableStateFlow<List<Announcement>?>(value = null)
    val filterFlag = MutableStateFlow<Boolean?>(value = null)


    var selectedIndex = -1

    var popupFilter = ItemPopupFilter()

    val emptyEvent = MutableLiveData(false)

    suspend fun loadAnnouncements(
        query: String,
        reversed: Boolean,
        order: String,
        reset: Boolean
    ) {
        if (reset) {
            isEmptyResult = false
            offset.value = 0
        }

        if (isEmptyResult && !reset) return

        loading.value = true

        // Prefixes a minus when not reversed, so order "date" becomes "-date" and reversed keeps
        // "date"; an empty order stays empty either way.
        val finalQuery = if (!reversed && order.isNotEmpty()) {
            "-" + order
        } else {
            order
        }
        val size = if (offset.value == 0) FIRST_PAGE_SIZE else PAGE_SIZE

        val response = getAnnouncementPageUseCase.getAnnouncementPage(
            ordering = finalQuery,
            search = query,
            pageSize = size,
            offset = offset.value
        )

        if (response != null) {
            val isEmpty = response.isEmpty()
            loading.value = false
            isEmptyResult = isEmpty
            emptyEvent.postValue(isEmpty)
            // The first page moves offset to FIRST_PAGE_SIZE and each later page adds PAGE_SIZE; a
            // null response leaves offset unchanged, so the same page is requested again.
            val newOffset = if (offset.value == 0) FIRST_PAGE_SIZE else offset.value + PAGE_SIZE
            offset.value = newOffset
            // Emitted after the offset is set: the list's collector reads it to replace or append.
            announcements.emit(response)
        } else {
            loading.value = false
        }
    }

    fun getSearchQuery() = searchQuery.value

    fun getOrdering() = ordering.value

    fun isFilterApplied() = filterFlag.value ?: false

    /**
     * True only right after the first page has loaded and before any further page.
     */
    fun isDefaultPage() = (offset.value == FIRST_PAGE_SIZE)

}
