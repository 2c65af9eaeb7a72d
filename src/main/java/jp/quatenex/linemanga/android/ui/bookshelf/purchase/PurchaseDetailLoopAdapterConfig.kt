/*
 * Holds the ids and per-tab counts that the tab adapter puts into tab views and page arguments.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import jp.quatenex.linemanga.android.ui.bookshelf.data.PurchaseDetailTabBarInfo

data class PurchaseDetailLoopAdapterConfig(val integratedId: Int, val productId: String?, val bookId: String?, val count: PurchaseDetailTabBarInfo)
