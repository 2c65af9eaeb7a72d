/*
 * Outcome of a coin reservation: Success wraps the purchase response, while Failure carries an
 * Error that may be null.
 */
package jp.quatenex.linemanga.android.data.api

import jp.quatenex.linemanga.android.data.api.response.ReservePurchaseResponse
import jp.quatenex.linemanga.android.data.network.Error

sealed class ReserveCoinResult {
    data class Success(val result: ReservePurchaseResponse) : ReserveCoinResult()

    data class Failure(val error: Error?) : ReserveCoinResult()
}
