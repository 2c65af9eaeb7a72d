/*
 * Base paging source keyed by String that runs a subclass's parameterless fetchPage on the IO
 * dispatcher and wraps its items, or any thrown error, as one load result.
 */
package jp.quatenex.linemanga.android.repository.datasoruce.common

import androidx.annotation.WorkerThread
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class CommonPagingCursorDataSource<Value : Any> : PagingSource<@JvmSuppressWildcards String, @JvmSuppressWildcards Value>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Value> =
        loadCursorPage(params)

    @WorkerThread
    abstract suspend fun fetchPage(
    ): Pair<NextCursor?, List<Value>>

    private suspend fun loadCursorPage(params: LoadParams<String>): LoadResult<String, Value> {
        return try {
            val (nextCursorId, data) = withContext(Dispatchers.IO) { fetchPage() }
            // Both keys are null, so the paging library requests no page before or after this one.
            LoadResult.Page(data = data, prevKey = null, nextKey = null)
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<@JvmSuppressWildcards String, @JvmSuppressWildcards Value>): String? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPageIndex = state.pages.indexOf(state.closestPageToPosition(anchorPosition))
            // The previous page's nextKey is the key that loaded the anchor page; on the first
            // page, or with no page found, getOrNull gives null and refresh starts from a null
            // key.
            state.pages.getOrNull(anchorPageIndex - 1)?.nextKey
        }
    }
}
