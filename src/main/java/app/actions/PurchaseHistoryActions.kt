/*
 * Performs one of three purchase-history actions on the given fragment, chosen by kind: opening a
 * history entry, opening a bookshelf item, or opening a book in the viewer. The viewer branch also
 * broadcasts an add-to-bookshelf intent to in-process receivers. Every branch returns Unit.
 */
package app.actions

import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryFragment
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BuyHistoryUIModel
import jp.quatenex.linemanga.android.ui_core.extensions.isFragmentReady
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment

// kind selects which purchase history action this callback performs.
class PurchaseHistoryActions(
    val fragment: BookPurchaseHistoryFragment,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val p1 = value as BuyHistoryUIModel
                // Only an explicit true from the interval check suppresses the click, so a null
                // checkIntervalBoolean lets it through.
                if (fragment.checkIntervalBoolean?.isWithinInterval() == true) return Unit
                if (fragment.isPeriodic) {
                    // In periodic mode, only book-type entries with a non-empty productId open
                    // anything; other entries are ignored silently.
                    if (p1.type == ItemType.BOOK) {
                        val id = p1.productId
                        if (!TextUtils.isEmpty(id)) {
                            fragment.openProductById(id)
                        }
                    }
                } else {
                    fragment.openBookDetailById(p1.bookId)
                }
            }
            1 -> {
                fragment.openShelfItem(value as BookShelfItem)
            }
            else -> {
                val book = value as Book?
                if (!isFragmentReady(fragment)) {
                    return Unit
                }
                // A null book or an empty id shows the default error snackbar and stops, which is
                // why the !! below cannot fail.
                if (TextUtils.isEmpty(book?.id)) {
                    fragment.showSnackBarForFragment(fragment.getString(R.string.error_default_message))
                    return Unit
                }
                fragment.openBookViewer(book!!)
                // The broadcast is sent after the viewer opens and only while the fragment still
                // has an activity.
                fragment.activity?.let {
                    LocalBroadcastManager.getInstance(it).sendBroadcast(
                        Intent().setAction("jp.quatenex.linemanga.ACTION_ADD_TO_BOOKSHELF")
                    )
                }
            }
        }
        return Unit
    }
}
