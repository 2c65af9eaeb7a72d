/*
 * Primary button data: a required coin-icon flag, with tooltip and both texts optional.
 */
package jp.quatenex.linemanga.android.data

data class ListItemBookPrimaryActionButton(
    val tooltip: String? = null,
    val showCoinIcon: Boolean,
    val strikeThroughText: String? = null,
    val plainText: String? = null,
)
