/*
 * Fetches invoices page by page and emits each fetched list to a replaying shared flow. It tracks
 * the next offset, whether the end was reached, and the loading flags. A fetch with clearData
 * starts over at offset zero, while one without it continues from the stored offset unless the
 * last page came back empty.
 */
package app.invoice.cards

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.argo.common.FIRST_PAGE_SIZE
import com.app.argo.common.PAGE_SIZE
import com.app.argo.common.popup_filter.adapters.ItemPopupFilter
import com.app.argo.domain.models.response.invoice.Invoices
import com.app.argo.domain.usecase_interfaces.IGetInvoicesPageUseCase
import com.app.argo.domain.usecase_interfaces.IInvoicesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class InvoicesViewModel(
    val invoicesUseCase: IInvoicesUseCase,
    private val getInvoicesPageUseCase: IGetInvoicesPageUseCase
) : ViewModel() {

    /**
     * Set when a page comes back empty; it blocks appending fetches until a clearData fetch resets
     * it.
     */
    private var isLastPage = false

    internal val searchQuery = MutableStateFlow("")
    var isSearchSuspended = false

    val isLoading = MutableLiveData(false)
    val refreshing = MutableLiveData<Boolean?>()

    /**
     * Offset of the next page to request; after each non-null page it moves on by the limit that
     * page used.
     */
    val offset = MutableStateFlow(0)
    val isFetching = MutableStateFlow(false)

    /**
     * Only fetchInvoicesPage emits here, and always with a non-null list.
     */
    val invoicesFlow =
        MutableSharedFlow<List<Invoices>?>(replay = 1) // 1 emission will be replayed
    val downloadInvoice = invoicesUseCase.getDownloadInvoiceLiveData()

    var selectedPosition = -1
    var filter: ItemPopupFilter = ItemPopupFilter()

    /** True once the first page (offset 0, 45 invoices) has been loaded and no later one yet. */
    fun isInitialPage() = offset.value == FIRST_PAGE_SIZE

    /**
     * The launched job runs on the IO dispatcher and is cancelled with viewModelScope when the
     * ViewModel is cleared.
     */
    fun downloadAndOpenFile(context: Context, invoices: Invoices) = viewModelScope.launch(
        Dispatchers.IO
    ) {
        invoicesUseCase.downloadAndOpenFile(context, invoices)
    }

    suspend fun fetchInvoicesPage(refreshing: Boolean, clearData: Boolean = true) {
        if (clearData) {
            isLastPage = false
            offset.value = 0
        }
        if (isLastPage && !clearData) return
        isFetching.value = true
        // The query "abc" becomes "-abc"; while search is suspended it stays "abc", and an empty
        // query stays empty.
        val search =
            if (!isSearchSuspended && searchQuery.value.isNotEmpty()) "-${searchQuery.value}" else searchQuery.value
        // Offsets run 0, 45, 60, 75…: the first page holds 45, each later one 15.
        val limit = if (offset.value == 0) FIRST_PAGE_SIZE else PAGE_SIZE
        val invoices =
            getInvoicesPageUseCase.getInvoicesPage(refreshing, this.refreshing.value ?: false, search, offset.value, limit)
        // A null result returns without emitting or moving the offset.
        invoices ?: return
        // LiveData values must be set on the main thread, so these state updates switch there.
        withContext(Dispatchers.Main) {
            isLastPage = invoices.isEmpty()
            isFetching.value = false
            isLoading.value = isLastPage
            offset.value = if (offset.value == 0) {
                FIRST_PAGE_SIZE
            } else offset.value + PAGE_SIZE
        }
        // Emitted once the offset has moved on, so a collector's isInitialPage() tells this page's place.
        invoicesFlow.emit(invoices)
    }
}
