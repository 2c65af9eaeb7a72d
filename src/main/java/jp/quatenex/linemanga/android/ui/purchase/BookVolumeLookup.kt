/*
 * Maps a list position to the viewModel's purchase info for that book's volume; an out-of-range
 * position throws.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.Book

internal class BookVolumeLookup(
    private val books: List<Book>,
    private val fragment: BaseGarriFenFragment
) : Function1<Int, Any?> {
    override fun invoke(position: Int) = fragment.viewModel.getPurchaseBookInfo(books[position].volume)
}
