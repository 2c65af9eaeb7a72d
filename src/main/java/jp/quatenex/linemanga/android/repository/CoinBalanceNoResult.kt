/*
 * Exception carrying an optional message and an optional coin balance.
 */
package jp.quatenex.linemanga.android.repository

class CoinBalanceNoResult(
    override val message: String?,
    val balance: Int?
) : Exception(message)
