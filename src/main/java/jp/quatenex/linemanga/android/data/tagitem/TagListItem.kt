/*
 * Holds one titled list of books with an optional tag and the pagination that goes with it.
 */
package jp.quatenex.linemanga.android.data.tagitem

import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.Tag
import jp.quatenex.linemanga.android.data.api.response.Pagination

data class TagListItem(val title: String,
                       val tag: Tag?,
                       val items: List<BookDTO>,
                       val pagination: Pagination)
