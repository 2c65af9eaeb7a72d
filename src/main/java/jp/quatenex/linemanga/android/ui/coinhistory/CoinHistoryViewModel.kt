/*
 * Holds fixed header state for the coin history screen: visible, disabled, not loading, with
 * position set to the payment_history string resource id; title and badgeCount start empty.
 */
package jp.quatenex.linemanga.android.ui.coinhistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui.headerlayout.HeaderLayoutViewModel

class CoinHistoryViewModel : ViewModel(), HeaderLayoutViewModel {
    override val isVisible = MutableLiveData(true)
    override val title = MutableLiveData<String>()
    override val isEnabled = MutableLiveData(false)
    override val position = MutableLiveData(R.string.payment_history)
    override val isLoading = MutableLiveData(false)
    override val badgeCount = MutableLiveData<Int>()
}
