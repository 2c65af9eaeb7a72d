/*
 * Fetches one page of product search results for a search item, returned as book DTOs.
 */
package jp.quatenex.linemanga.android.ui.search

import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ResultList
import jp.quatenex.linemanga.android.data.SearchItem

interface SearchProductRepository {
  suspend fun searchProduct(searchItem: SearchItem, page: Int): ResultList<BookDTO>
}
