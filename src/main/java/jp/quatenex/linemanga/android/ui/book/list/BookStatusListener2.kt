package jp.quatenex.linemanga.android.ui.book.list

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.download.SimpleBookStatusListener
import jp.quatenex.linemanga.android.ui.wishlist.WishListFragment

/**
 * Book status listener of the wish list: any download or bookshelf change reloads the list from page one.
 */
class BookStatusListener2(private val fragment: WishListFragment, type: Int) : SimpleBookStatusListener {

    override fun onBookStatusChanged(book: Book?) {
        fragment.viewModel.reload()
    }
}
