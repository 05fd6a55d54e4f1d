/*
 * Pages invoices from ApiService for the Paging library, keyed by page index. load turns the key
 * into an item offset, fetches params.loadSize invoices filtered by unpaid and sorted by orderBy,
 * maps each item to the domain Invoices model and returns a Page or an Error. getRefreshKey picks
 * the key to reload around the user's position.
 */
package com.app.argo.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.app.argo.common.PAGE_SIZE
import com.app.argo.data.remote.dtos.invoice.toDomain
import com.app.argo.domain.models.response.invoice.Invoices
import timber.log.Timber
import org.koin.java.KoinJavaComponent.inject
import retrofit2.HttpException

class ClientInvoicesPagingSource(
    private val unpaid: Boolean?,
    private val orderBy: String
) : PagingSource<Int, Invoices>() {

    /**
     * Resolved lazily from Koin on first access, so ApiService must be registered before the first
     * load runs.
     */
    private val api: ApiService by inject(ApiService::class.java)

    override fun getRefreshKey(state: PagingState<Int, Invoices>): Int? {
        // A null anchor falls back to position 0, and the key is the neighbour page's key stepped
        // toward the anchor page, or 0 when that page has neither key.
        return (state.anchorPosition ?: 0).let {anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1)
                ?: anchorPage?.nextKey?.minus(1) ?: 0
        }
    }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Invoices> {
        Timber.tag("DA")
        // A null key marks the first load, which starts at page 0 and offset 0.
        val position = params.key ?: INITIAL_LOAD_SIZE
        // Offset is counted in pages of 15 items
        val offset = if (params.key != null) ((position) * PAGE_SIZE) else INITIAL_LOAD_SIZE
        Timber.d("\n Offset: $offset Position: $position")
        return try {
            val response = api.getInvoices(unpaid, orderBy, limit = params.loadSize, offset)
            Timber.d("\n Invoices status: ${response.raw().code}")
            // An empty results list produces an empty page that ends pagination.
            if (response.isSuccessful && response.body()?.results != null) {
                Timber.d("\n Invoices: ${response.body()?.results}")
                val results = checkNotNull(response.body()).results
                // nextKey skips as many pages as this load covered, so key 2 with loadSize three
                // times PAGE_SIZE gives next key 5.
                LoadResult.Page(
                    results.map { it.toDomain() },
                    prevKey = if (position == INITIAL_LOAD_SIZE) null else position - 1,
                    nextKey = if (results.isEmpty()) null else (position + params.loadSize / PAGE_SIZE)
                )
            } else {
                LoadResult.Error(HttpException(response))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    companion object {
        private const val INITIAL_LOAD_SIZE = 0
    }

}
