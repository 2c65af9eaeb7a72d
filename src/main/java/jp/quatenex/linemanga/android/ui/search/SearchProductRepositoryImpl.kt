/*
 * Calls the API search for the given page on the IO dispatcher. It then copies the result into a
 * new ResultList, converting each Item to a BookDTO and carrying over hasNext and currentPage.
 */
package jp.quatenex.linemanga.android.ui.search

import android.content.Context
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.Item
import jp.quatenex.linemanga.android.data.ResultList
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.model.API
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchProductRepositoryImpl(context: Context) : SearchProductRepository {

  private val searchFunction: (SearchItem, Int) -> ResultList<Item> =
    { searchItem: SearchItem, page: Int -> API(context).searchProduct(searchItem, page) }

  override suspend fun searchProduct(searchItem: SearchItem, page: Int): ResultList<BookDTO> {
    // Moves the blocking API call off the caller's thread, which for the view model is the main
    // thread.
    val result = withContext(Dispatchers.IO) { searchFunction(searchItem, page) }
    return ResultList<BookDTO>().apply {
      addAll(result.map { BookDTO.getBookDTO(it) })
      setHasNext(result.hasNext())
      currentPage = result.currentPage
    }
  }

}
