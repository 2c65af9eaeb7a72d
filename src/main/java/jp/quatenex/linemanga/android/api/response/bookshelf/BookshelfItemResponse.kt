/*
 * One page of bookshelf items under the plural "results" key, built on PagingApiResponse; isValid
 * rejects a reply that lacks that list.
 */
package jp.quatenex.linemanga.android.api.response.bookshelf

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.api.response.PagingApiResponse

data class BookshelfItemResponse(
    @SerializedName("results")
    val results: List<BookshelfItem>?
) : PagingApiResponse() {
    override fun isValid(): Boolean = super.isValid() && results != null
}
