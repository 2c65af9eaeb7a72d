/*
 * Holds the read history screen state as LiveData. Loading, deletion and count fetching live in
 * extension functions that share readHistoryApi, readHistory and recommendInitialized. filterType
 * and ordering come from the current page list and fall back to stored preferences. Zero pass info
 * is taken from the manager's cache or requested, then compared with the previous value to set
 * zeroPassChanged.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.readhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.bookshelf.ReadHistoryApi
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfPageList
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import jp.quatenex.linemanga.android.utils.ZeroPassManager
import kotlinx.coroutines.launch

class ReadHistoryViewModel : ViewModel() {

    internal val readHistoryApi: ReadHistoryApi by lazy { LineManga.createApi(ReadHistoryApi::class.java) }

    val isLoading = MutableLiveData(false)
    val readHistory = MutableLiveData(BookshelfPageList())
    /**
     * This is recomputed only when readHistory emits, so recommendInitialized must be true before
     * the readHistory update that should reveal recommendations. fetchRecommendsList sets it
     * before assigning.
     */
    val canShowRecommend: LiveData<Boolean> =
        readHistory.map { it.canShowRecommend && recommendInitialized }
    val deleteCompletedEvent = MutableEventLiveData<Boolean>()
    val zeroPass = MutableLiveData<ZeroPass>()
    val editMode = MutableLiveData<Boolean>()
    val zeroPassChanged = MutableLiveData(false)
    val zeroPassState = MutableLiveData(false)

    val filterType: FilterType
        get() {
            return readHistory.value?.filterType
                ?: FilterType.of(PrefUtils.getInstance(LineManga.getInstance()).getBookshelfReadHistoryFilter().orEmpty())
        }

    val ordering: Ordering
        get() {
            return readHistory.value?.ordering
                ?: ReadHistoryOrdering.of(PrefUtils.getInstance(LineManga.getInstance()).getReadHistoryOrdering().orEmpty())
        }

    /**
     * A refreshing load resets this to false; fetchRecommendsList sets it to true whether the
     * fetch succeeds or fails.
     */
    var recommendInitialized = false

    fun setEditMode(editMode: Boolean) = viewModelScope.launch { this@ReadHistoryViewModel.editMode.value = editMode }

    fun fetchReadHistories(
            filterType: FilterType = this.filterType,
            ordering: Ordering = this.ordering,
            forceReload: Boolean = false,
            onLoaded: (() -> Unit)? = null) {
        // The default arguments are read at call time from the current list or from preferences.
        viewModelScope.launch { loadReadHistories(ordering, filterType, forceReload, onLoaded) }
    }

    private fun applyZeroPass(state: Boolean, zp: ZeroPass) {
        val prevHasZeroPassCount = this.zeroPass.value?.hasZeroPassCount
        // Example: previous count null gives changed true, and an equal previous count gives
        // false.
        val changed = !(prevHasZeroPassCount != null && zp.hasZeroPassCount == prevHasZeroPassCount)
        this.zeroPassChanged.value = changed
        this.zeroPass.value = zp
        this.zeroPassState.value = state
    }

    fun loadZeroPass(state: Boolean) {
        val cachedZeroPass = ZeroPassManager.currentZeroPass
        // A cached value is applied at once. Otherwise it is applied from the listener, and a null
        // info leaves all three LiveData values untouched.
        if (cachedZeroPass != null) {
            applyZeroPass(state, cachedZeroPass)
            return
        }

        ZeroPassManager.requestInfo(
            LineManga.getInstance(),
            object : ZeroPassManager.ZeroPassInfoListener {
                override fun onInfoLoaded(info: ZeroPass?) {
                    if (info != null) {
                        applyZeroPass(state, info)
                    }
                }
            })
    }
}
