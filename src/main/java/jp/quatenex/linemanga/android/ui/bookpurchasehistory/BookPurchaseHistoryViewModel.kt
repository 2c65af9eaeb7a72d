/*
 * Keeps the purchase-history lists of four paging loaders (date, periodic, alphabetical, search)
 * in step with the local bookshelf records. At construction, each loader gets this view model's
 * scope and its own history type. To set download state, the code reloads a snapshot of shelf
 * books on the dispatcher, matches each history row to it by bookUniqueId, and writes the state
 * into the row. The snapshot must be reloaded before states are computed, because matching reads
 * only the cached list.
 */
package jp.quatenex.linemanga.android.ui.bookpurchasehistory

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.utils.Consts
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.ui.data.BuyHistoryUIModel
import jp.quatenex.linemanga.android.ui.data.BuyHistoryUIModel.DownloadState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookPurchaseHistoryViewModel(
    private val dispatcher: CoroutineDispatcher,
    val dateLoader: BuyHistoryAutoPagingLoader,
    val periodicLoader: BuyHistoryAutoPagingLoader,
    val alphabeticalLoader: BuyHistoryAutoPagingLoader,
    val searchLoader: BuyHistoryAutoPagingLoader,
    prefUtils: PrefUtils
) : ViewModel() {

    val prefs: PrefUtils = prefUtils
    val loadCount = MutableLiveData<Int>()
    /**
     * Lazy, so the mediator and its four sources are built only when error.value is first read; it
     * holds whichever loader's errorResponse emitted most recently.
     */
    val error = lazy {
        val merger = MediatorLiveData<Any?>().apply {
            addSource(dateLoader.errorResponse) { value = it }
            addSource(periodicLoader.errorResponse) { value = it }
            addSource(alphabeticalLoader.errorResponse) { value = it }
            addSource(searchLoader.errorResponse) { value = it }
        }
        merger
    }
    var keyword: String? = null

    /**
     * Empty until the first reload, so every row maps to NOT_DOWNLOADED until then.
     */
    private var bookShelfData: List<BookShelfData> = emptyList()

    init {
        dateLoader.scope = viewModelScope
        periodicLoader.scope = viewModelScope
        alphabeticalLoader.scope = viewModelScope
        searchLoader.scope = viewModelScope

        dateLoader.type = Consts.BookPurchaseHistoryType.DATE
        periodicLoader.type = Consts.BookPurchaseHistoryType.PERIODIC
        alphabeticalLoader.type = Consts.BookPurchaseHistoryType.ALPHABETICAL
        searchLoader.type = Consts.BookPurchaseHistoryType.SEARCH
    }

    /**
     * Swaps in a whole new snapshot on the dispatcher rather than editing the old list.
     */
    private suspend fun reloadBookShelfData() {
        return withContext(context = dispatcher) {
            bookShelfData = BookShelfManager.getInstance().findBooks(false, null)
        }
    }

    /**
     * Rows are changed in place and a null list is skipped; callers must notify loaders
     * themselves. Example with an entry that is not downloaded, not in download mode and at
     * progress 0: when isNoneMode is true the second branch gives DOWNLOADED, and when it is false
     * the third gives NOT_DOWNLOADED.
     */
    private suspend fun updateDownloadState(list: List<BuyHistoryUIModel>?, isNoneMode: Boolean) {
        withContext(dispatcher) {
            list ?: return@withContext

            list.forEach { company ->
                val bookShelfData = findBookShelfData(company.bookUniqueId)

                when {
                    bookShelfData == null ->
                        company.downloadState = DownloadState.NOT_DOWNLOADED
                    // Branches are tried in order, and this condition reads as isDownloaded ||
                    // (!isDownloadMode && isNoneMode), since && binds tighter than ||.
                    bookShelfData.isDownloaded || !bookShelfData.isDownloadMode && isNoneMode ->
                        company.downloadState = DownloadState.DOWNLOADED
                    // Reached only by entries not yet downloaded; with progress 40 and the same
                    // flags this fails and the row becomes DOWNLOADING.
                    bookShelfData.currentProgress == 0 && !isNoneMode && !bookShelfData.isDownloadMode ->
                        company.downloadState = DownloadState.NOT_DOWNLOADED
                    else ->
                        company.downloadState = DownloadState.DOWNLOADING
                }
            }
        }
    }

    /**
     * This is a linear scan that returns the first entry whose bookUniqueId equals uniqueId, or null.
     */
    fun findBookShelfData(uniqueId: String): BookShelfData? {
        bookShelfData.forEach {
            if (it.bookUniqueId == uniqueId) {
                return it
            }
        }
        return null
    }

    /**
     * True when the old bookshelf mode preference is off; this becomes the isNoneMode flag.
     */
    private fun isNone(): Boolean {
        return !prefs.isOldBookShelfMode()
    }

    /**
     * The flag is read once so all four lists use the same mode, and all rows are updated before
     * any loader is notified.
     */
    private suspend fun updateDownloadStateAllForAllLoaders() {
        val isNone = isNone()

        updateDownloadState(dateLoader.historyList.value, isNone)
        updateDownloadState(periodicLoader.historyList.value, isNone)
        updateDownloadState(alphabeticalLoader.historyList.value, isNone)
        updateDownloadState(searchLoader.historyList.value, isNone)

        dateLoader.notifyListChanged()
        periodicLoader.notifyListChanged()
        alphabeticalLoader.notifyListChanged()
        searchLoader.notifyListChanged()
    }


    /**
     * Runs in viewModelScope, so it is cancelled with the view model; the reload finishes before
     * states are recomputed.
     */
    fun updateForBookShelfData() {
        viewModelScope.launch {
            withContext(dispatcher) {
                // 書棚データ取得
                reloadBookShelfData()
                // ダウンロード状態更新
                withContext(dispatcher) {
                    updateDownloadStateAllForAllLoaders()
                }
            }
        }
    }

    /**
     * Refreshes the snapshot and marks only the given list, without notifying its loader.
     */
    private suspend fun loadMoreForAlphabetical(list: List<BuyHistoryUIModel>?) {
        reloadBookShelfData()
        val isNone = isNone()
        updateDownloadState(list, isNone)
    }

    private suspend fun loadMoreForDate(list: List<BuyHistoryUIModel>?) {
        reloadBookShelfData()
        val isNone = isNone()
        updateDownloadState(list, isNone)
    }

    private suspend fun loadMoreForPeriodic(list: List<BuyHistoryUIModel>?) {
        reloadBookShelfData()
        val isNone = isNone()
        updateDownloadState(list, isNone)
    }

    private suspend fun loadMoreForSearch(list: List<BuyHistoryUIModel>?) {
        reloadBookShelfData()
        val isNone = isNone()
        updateDownloadState(list, isNone)
    }

    private suspend fun search(list: List<BuyHistoryUIModel>?) {
        reloadBookShelfData()
        val isNone = isNone()
        updateDownloadState(list, isNone)
    }
}
