/*
 * Lists the history groupings, one for each loaded-history field in the UI state.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

enum class BookPurchaseHistoryType {
    DATE,
    ALPHABETICAL,
    SEARCH,
    PERIODIC
}
