/*
 * Sits in front of a tab bar info observer and drops null values and values still missing a book
 * count, period count or initial tab. The wrapped delegate therefore only ever receives fully
 * filled info.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import androidx.lifecycle.Observer
import jp.quatenex.linemanga.android.ui.bookshelf.data.PurchaseDetailTabBarInfo

class PurchaseDetailTabBarInfoObserver(val delegate: Observer<PurchaseDetailTabBarInfo>) :
    Observer<PurchaseDetailTabBarInfo?> {
    override fun onChanged(value: PurchaseDetailTabBarInfo?) {
        // All fields must be set before the delegate is notified.
        if (value == null ||
            value.bookCount == null ||
            value.periodCount == null ||
            value.initialTab == null
        ) {
            return
        }

        delegate.onChanged(value)
    }
}
