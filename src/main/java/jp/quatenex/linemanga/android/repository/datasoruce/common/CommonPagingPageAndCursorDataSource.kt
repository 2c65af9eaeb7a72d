/*
 * Base Paging 3 source keyed by PageInfo that turns a subclass's callApi result into a load
 * result. The load call goes through the companion helper, which runs callApi on Dispatchers.IO.
 * The returned list becomes a Page with no previous key, and the returned PageInfo becomes its
 * next key. Any Throwable becomes LoadResult.Error instead of propagating.
 */
package jp.quatenex.linemanga.android.repository.datasoruce.common

import androidx.annotation.WorkerThread
import androidx.paging.PagingSource
import androidx.paging.PagingState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class CommonPagingPageAndCursorDataSource<Value : Any> : PagingSource<PageInfo, Value>() {

    final override suspend fun load(params: LoadParams<PageInfo>): LoadResult<PageInfo, Value> {
        return loadPageAndCursor(this, params)
    }

    @WorkerThread
    abstract suspend fun callApi(): Pair<PageInfo?, List<Value>>

    final override fun getRefreshKey(state: PagingState<PageInfo, Value>): PageInfo? {
        return state.anchorPosition?.let { anchorPos ->
            val anchorPage = state.closestPageToPosition(anchorPos)
            // If the anchor page is first, the index is -1. If it is not found, the index is -2.
            // Either way getOrNull gives null and the refresh starts from the beginning.
            val prevPage = state.pages.getOrNull(state.pages.indexOf(anchorPage) - 1)
            prevPage?.nextKey
        }
    }
    companion object {
        suspend fun <Value : Any> loadPageAndCursor(
            source: CommonPagingPageAndCursorDataSource<Value>,
            params: LoadParams<PageInfo>
        ): LoadResult<PageInfo, Value> = try {
            val item = withContext(Dispatchers.IO) {
                params.key
                params.loadSize
                source.callApi()
            }
            // The prevKey is always null, so nothing is ever prepended. A null first element stops
            // appending.
            LoadResult.Page(item.second, null, item.first)
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }
}
