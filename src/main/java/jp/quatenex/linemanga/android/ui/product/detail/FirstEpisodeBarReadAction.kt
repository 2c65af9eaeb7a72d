/*
 * Handles the read tap on the first episode bar: it opens the book when one is given, and reports
 * the click either way.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.data.Book

internal class FirstEpisodeBarReadAction(
    private val book: Book?,
    private val fragment: IntegratedProductDetailFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        book?.let {
            fragment.openPeriodicBook(it)
        }
        fragment.sendBottomBarClickEvent(IntegratedProductDetailFragment.BottomBarType.FIRST_EPISODE, "read")
    }
}
