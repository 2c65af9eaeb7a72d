/*
 * Sealed results of delete and campaign flows: a completion marker, delete dialogs for one item or
 * for many, a popup message and a wrapped failure.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

sealed class PurchasedByIntegratedIdPeriodicEvent {
    /**
     * As a data object it prints its name in toString.
     */
    data object DeleteBookComplete : PurchasedByIntegratedIdPeriodicEvent()

    data class ShowCampaignPopup(val message: String) : PurchasedByIntegratedIdPeriodicEvent()

    data class ShowDeleteBookDialog(val bookShelfItem: BookShelfItem) : PurchasedByIntegratedIdPeriodicEvent()

    data object ShowMultiBooksDeleteDialog : PurchasedByIntegratedIdPeriodicEvent()

    data class Error(val throwable: Throwable) : PurchasedByIntegratedIdPeriodicEvent()
}
