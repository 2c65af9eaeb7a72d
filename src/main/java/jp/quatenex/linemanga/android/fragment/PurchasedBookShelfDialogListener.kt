package jp.quatenex.linemanga.android.fragment

import android.view.View
import jp.quatenex.linemanga.android.realm.BookShelfManager

/**
 * The OK button of the purchased shelf's sort reset confirmation (kind 1): the shelf goes back to
 * purchase order and the list is reloaded.
 */
class PurchasedBookShelfDialogListener(private val fragment: PurchasedBookShelfFragment2, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        BookShelfManager.getInstance().resetPurchasedSortOrder()
        if (fragment.isAdded) fragment.reloadItems()
    }
}
