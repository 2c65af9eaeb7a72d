/*
 * Counts and initial tab for the purchase detail tab bar; each may be null.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.data

data class PurchaseDetailTabBarInfo(
    val bookCount: Long?,
    val periodCount: Long?,
    val initialTab: PurchaseDetailTab?
)
