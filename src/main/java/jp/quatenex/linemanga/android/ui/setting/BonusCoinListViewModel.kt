/*
 * Keeps the bonus coin screen state in LiveData and fetches the coin list. loadCoinData makes a
 * blocking API call on the IO dispatcher, merges amounts that share a closedDate, drops expired or
 * non-positive entries and sorts by date. It then publishes the list and clears loading on the
 * main thread. showEmptyState is only recomputed inside setLoading, so it depends on coinList
 * being set first.
 */
package jp.quatenex.linemanga.android.ui.setting

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.CoinApi
import jp.quatenex.linemanga.android.data.CoinInfo
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Date

class BonusCoinListViewModel : ViewModel() {
    val loading = MutableLiveData(false)
    val showEmptyState = MutableLiveData(false)
    val notificationEnabled = MutableLiveData(false)
    val coinList = MutableLiveData<List<CoinInfo>?>(emptyList())

    private val coinApi = LineManga.Companion.getApi(CoinApi::class.java)

    fun setLoading(loading: Boolean) {
        this.loading.value = loading
        // Example: with loading false and an empty or null list, the empty state shows. With
        // loading true, it is always hidden.
        this.showEmptyState.value = !loading && (coinList.value.isNullOrEmpty())
    }

    fun loadCoinData() {
        // In background, combine bonus coins info that has same closedDate, then filter those are expired or amt <= 0
        viewModelScope.launch(Dispatchers.IO) {
            val coinList = try {
                // A null body gives a null list, which yields an empty result. Only an exception
                // yields null.
                coinApi.getBonusCoin().execute().body()?.allBonusCoin
                    .let { list ->
                        val map = mutableMapOf<Date?, Int>()
                        list?.forEach {
                            // Example: two coins dated D with amounts 100 and 50 become one entry
                            // of 150. A null amount adds 0, and a null closedDate forms its own
                            // group.
                            it.closedDate
                                .let { closedDate ->
                                    val currentAmt = map.getOrDefault(closedDate, 0)
                                    map[closedDate] = currentAmt + (it.amt ?: 0)
                                }
                        }

                        // Only the grouped date and summed amount are passed; the other arguments
                        // are null. sortedBy places a null date first.
                        map.toList().map { CoinInfo(null, null, it.first, null, it.second, null) }
                            .filter { !it.isExpired() && (it.amt ?: 0) > 0 }
                            .sortedBy { it.closedDate }

                    }
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            // LiveData.value must be set on the main thread. coinList is assigned before
            // setLoading(false) so the empty state sees the new list.
            withContext(Dispatchers.Main) {
                this@BonusCoinListViewModel.coinList.value = coinList
                setLoading(false)
            }
        }
    }

    fun checkNotificationAllowed(context: Context, callback: (isAllowed: Boolean) -> Unit) {
        // Both the system notification setting and the app's bonus-expiry preference must be on.
        // The check is synchronous, so the callback runs before this method returns.
        val isAllowed = NotificationManagerCompat.from(LineManga.Companion.getAppContext()).areNotificationsEnabled()
            && PrefUtils.getInstance(context).isBonusCoinExpireNotificationOn
        this.notificationEnabled.value = isAllowed
        callback(isAllowed)
    }
}
