/*
 * Base paging source keyed by page number from 1: load hands the key to a subclass's fetchPage on
 * the IO dispatcher, derives neighbouring page numbers from the result and turns any thrown error
 * into an error result.
 */
package jp.quatenex.linemanga.android.repository.datasoruce.common

import androidx.annotation.WorkerThread
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class CommonPagingPageDataSource<Value : Any> : PagingSource<Int, @JvmSuppressWildcards Value>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> =
        loadAnyPageNumber(params)

    /**
     * 継承先で実装される、1ページ分のデータ取得処理
     *
     * @throws Throwable 失敗時のエラーを投げる
     */
    @WorkerThread
    abstract suspend fun fetchPage(
        page: Int
    ): List<Value>?

    /**
     * 指定したページ番号のデータを取得する
     */
    private suspend fun loadAnyPageNumber(params: LoadParams<Int>): LoadResult<Int, Value> {
        return try {
            // A null key means the first load, so it starts at page 1.
            val page = params.key ?: 1
            val data = withContext(Dispatchers.IO) { fetchPage(page) }
            val prevKey = if (page > 1) page - 1 else null
            // For example, page 3 with items gives prevKey 2 and nextKey 4; a null or empty result
            // stops appending, and page 1 never offers a previous page.
            val nextKey = if (!data.isNullOrEmpty()) page + 1 else null
            LoadResult.Page(
                data = data ?: emptyList(),
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Throwable) {
            // ここでfetchPageを呼び、実処理の中でエラーがThrowされる場合ある
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, @JvmSuppressWildcards Value>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
