/*
 * Opens the ordering popup for the header. The runtime type of the current ordering picks the
 * option list, so the menu offers only values of that same enum.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import android.view.View
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering

class HeaderViewHolderOrderingClickListener(
    private val ordering: Ordering,
    private val holder: BookshelfViewHolder.HeaderViewHolder
) : (View?) -> Unit {

    override fun invoke(view: View?) {
        // A null view would leave the popup without an anchor, so the tap is ignored.
        if (view != null) {
            // An ordering of any other type matches no branch, and nothing is shown.
            when (ordering) {
                is ReadHistoryOrdering -> {
                    BookshelfViewHolder.HeaderViewHolder.showOrderingMenu(
                        holder,
                        view,
                        ReadHistoryOrdering.values()
                    )
                }
                is SubscriptionsOrdering -> {
                    BookshelfViewHolder.HeaderViewHolder.showOrderingMenu(
                        holder,
                        view,
                        SubscriptionsOrdering.values()
                    )
                }
            }
        }
    }
}
