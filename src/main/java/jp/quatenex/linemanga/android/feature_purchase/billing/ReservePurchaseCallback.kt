/*
 * Receives the reply to a reserve-purchase request and turns it into events on the
 * CoinPurchaseViewModel's state. Transport failures and unsuccessful HTTP statuses each queue
 * their own failure event, while a successful body queues ReserveRequestSucceeded with its orderId
 * and then purchase events, adding a first-purchase event when the stored flag reads false.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.data.api.response.ReservePurchaseResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReservePurchaseCallback(
    private val model: CoinPurchaseViewModel,
    private val item: BillingCoinItem
): Callback<ReservePurchaseResponse> {
    override fun onFailure(call: Call<ReservePurchaseResponse>, t: Throwable) {
        // A network or conversion failure clears the loading indicator in the same update that
        // queues ReserveIOFailed.
        model.mutableUiState.update { it.copy(isLoading = false, events = it.events + CoinPurchaseEvent.ReserveIOFailed) }
    }

    override fun onResponse(
        call: Call<ReservePurchaseResponse>,
        response: Response<ReservePurchaseResponse>
    ) {
        // Work moves into the ViewModel's scope because reading the preference flow below
        // suspends.
        model.viewModelScope.launch {
            model.mutableUiState.update { it.copy(isLoading = false) }

            if (!response.isSuccessful) {
                model.mutableUiState.update { it.copy(events = it.events + CoinPurchaseEvent.ReserveRequestFailed) }
                return@launch
            }

            // A successful response with no body ends here with no event, after loading has
            // already been cleared.
            val body = response.body() ?: return@launch

            model.mutableUiState.update { it.copy(events = it.events + CoinPurchaseEvent.ReserveRequestSucceeded(item, body.orderId)) }

            val isEnabled = model.appSharedPreferenceStore.observeEnabled().first()
            // Only an explicit false sends the first-purchase event and resets the preferences;
            // true or null skips both, and SendCoinPurchase is queued after it either way.
            if (isEnabled == false) {
                model.mutableUiState.update { it.copy(events = it.events + CoinPurchaseEvent.SendFirstCoinPurchase(item)) }
                model.appSharedPreferenceStore.resetPreferences()
            }
            model.mutableUiState.update { it.copy(events = it.events + CoinPurchaseEvent.SendCoinPurchase(item)) }
        }
    }
}
