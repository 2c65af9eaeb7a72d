/*
 * Tells whether a periodic coin-back applies to a purchase or a rental.
 */
package jp.quatenex.linemanga.android.data

enum class PeriodicCoinBackPurchaseType {
    BUY, RENTAL
}
