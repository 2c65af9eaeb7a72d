/*
 * Models the outcomes of loading a coin table: the loaded table, an error, or a signal to show or
 * hide progress.
 */
package jp.quatenex.linemanga.android.data.api

import jp.quatenex.linemanga.android.data.api.response.CoinTable

sealed class CoinTableResult {
    data class Success(val result: CoinTable) : CoinTableResult()
    data class Failure(val error: Throwable) : CoinTableResult()
    object ShowProgress : CoinTableResult()
    object HideProgress : CoinTableResult()
}
