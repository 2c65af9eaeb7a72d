/*
 * Loads the purchase detail screen's two tab counts, its initial tab and its message text from the
 * repository. fetchCounts starts separate coroutines for the book count and the periodic count and
 * then picks the tab, with each result landing in its own LiveData. The mediator tabBarInfo folds
 * every update into the last merged value through updateTabBarInfo. Since the results arrive
 * independently, tabBarInfo passes through partial values with null fields, which
 * PurchaseDetailTabBarInfoObserver filters out. In series summary mode the counts span the shelf
 * row's whole series and fall back to plain purchase counts.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.ui.bookshelf.data.NewEpisodeAndCampaignMessage
import jp.quatenex.linemanga.android.ui.bookshelf.data.PurchaseDetailTab
import jp.quatenex.linemanga.android.ui.bookshelf.data.PurchaseDetailTabBarInfo
import kotlinx.coroutines.launch

class PurchaseDetailViewModel(val repository: PurchaseDetailRepository) : ViewModel() {
    val bookCount = MutableLiveData<Long>()
    val periodCount = MutableLiveData<Long>()
    val selectedTab = MutableLiveData<PurchaseDetailTab>()
    val tabBarInfo = MediatorLiveData<PurchaseDetailTabBarInfo>()
    val newEpisodeMessage = MutableLiveData<NewEpisodeAndCampaignMessage>()
    var tabInitialized = false

    init {
        // Each source rebuilds the info from the single field that changed and keeps the other two
        // from the previous merged value.
        tabBarInfo.addSource(bookCount) { tabBarInfo.value = updateTabBarInfo(bookCount = it) }
        tabBarInfo.addSource(periodCount) { tabBarInfo.value = updateTabBarInfo(periodCount = it) }
        tabBarInfo.addSource(selectedTab) { tabBarInfo.value = updateTabBarInfo(selectedTab = it) }
    }

    /**
     * The series summary preference is read on each call, and selectedTab and
     * forceApplySelectedTab are handed unchanged to fetchInitialTab.
     */
    fun fetchCounts(shelfId: Int, context: Context, selectedTab: PurchaseDetailTab?, forceApplySelectedTab: Boolean) {
        val isShowSeriesSummaryMode = PrefUtils.getInstance(context).isShowSeriesSummaryMode()
        if (isShowSeriesSummaryMode) {
            viewModelScope.launch {
                val bookShelfData = repository.findBookShelfDataById(shelfId)
                if (bookShelfData != null) {
                    // Counts the books that share this shelf row's seriesId.
                    bookCount.value = repository.countSeriesBooks(shelfId, bookShelfData.seriesId)
                } else {
                    // Fall back to the plain book count.
                    viewModelScope.launch {
                        bookCount.value = repository.countPurchases(shelfId, false)
                    }
                }
            }
            viewModelScope.launch {
                var success = false
                val bookShelfData = repository.findBookShelfDataById(shelfId)
                if (bookShelfData != null) {
                    val data = repository.querySeriesBooks(bookShelfData.seriesId)
                    if (data != null) {
                        // Counts periodic books over the series rows' distinct integratedId
                        // values, so rows with ids 5, 5 and 7 pass [5, 7].
                        periodCount.value = repository.countPeriodicBooks(data.map { it.integratedId }.distinct())
                        success = true
                    }
                }
                // Reached both when the shelf row is missing and when the series query returns
                // null.
                if (!success) {
                    // Fall back to the plain periodic count.
                    viewModelScope.launch {
                        periodCount.value = repository.countPurchases(shelfId, true)
                    }
                }

            }
            fetchInitialTab(shelfId, selectedTab, forceApplySelectedTab, true)
        } else {
            viewModelScope.launch {
                bookCount.value = repository.countPurchases(shelfId, false)
            }
            viewModelScope.launch {
                periodCount.value = repository.countPurchases(shelfId, true)
            }
            fetchInitialTab(shelfId, selectedTab, forceApplySelectedTab, false)
        }
    }

    fun fetchInitialTab(
        shelfId: Int,
        selectedTab: PurchaseDetailTab?,
        forceApplySelectedTab: Boolean,
        isShowSeriesSummaryMode: Boolean
    ) {
        // A caller-supplied tab is kept unless forceApplySelectedTab is set. Otherwise the tab is
        // derived from shelf data, using findBookShelfData in summary mode and
        // findPeriodicBookShelfData otherwise.
        if (forceApplySelectedTab || selectedTab == null) {
            viewModelScope.launch {
                val data = if (isShowSeriesSummaryMode) {
                    repository.findBookShelfData(shelfId)
                } else {
                    repository.findPeriodicBookShelfData(shelfId)
                }
                // A row that is missing or not periodic yields BOOK.
                val tab = if (data?.isPeriodic == true) PurchaseDetailTab.PERIODIC else PurchaseDetailTab.BOOK
                this@PurchaseDetailViewModel.selectedTab.value = tab
            }
        } else {
            this@PurchaseDetailViewModel.selectedTab.value = selectedTab
        }
    }

    fun fetchNewEpisodeAndCampaignMessage(shelfId: Int) {
        viewModelScope.launch {
            // Both suspend calls run in sequence inside one coroutine, so the message is published
            // only after both have returned.
            newEpisodeMessage.value = NewEpisodeAndCampaignMessage(
                periodicMessage = repository.getNewEpisodeMessage(shelfId),
                bookMessage = repository.getCampaignMessage(shelfId)
            )
        }
    }

    // Values that are not given are taken from the current tab bar info.
    fun updateTabBarInfo(
        bookCount: Long? = null,
        periodCount: Long? = null,
        selectedTab: PurchaseDetailTab? = null
    ): PurchaseDetailTabBarInfo {
        val current = tabBarInfo.value
        // A non-null argument replaces the current value and a null one keeps it. For example,
        // with current counts 3 and 1, passing periodCount 2 gives 3, 2 and the current tab, and
        // selectedTab fills the initialTab field.
        return PurchaseDetailTabBarInfo(
            bookCount ?: current?.bookCount,
            periodCount ?: current?.periodCount,
            selectedTab ?: current?.initialTab
        )
    }
}
