/*
 * Joins generic BookShelfData item clicks with the header button callbacks, and adds a shelf-item
 * click, so one object can serve both the header and the rows.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.OnItemClickListener

interface PurchaseDetailBookItemListener : OnItemClickListener<BookShelfData>, PurchaseDetailBookHeaderViewHolder.OnButtonClickListener {
    /**
     * 本棚アイテムのクリック
     */
    fun onPurchaseItemClick(item: BookShelfData)
}
