/*
 * Backs a bulk-purchase screen: it loads a product's book list and promotion data, tracks which
 * books the user selects (capped at 100), keeps running price totals, checks the coin balance and
 * then registers the purchase on a background coroutine. Data enters through either initGarriFen
 * or initPeriodicGarriFen. initGarriFen runs a parallel promotion and book-list fetch.
 * initPeriodicGarriFen uses a paged data source whose listener fills periodicBooks. The selection
 * methods rewrite the shared state (purchasableBookList, the totals and the promotion fields) and
 * publish results through MutableEventLiveData events and a few plain LiveData. The usual order is
 * load, select, checkCoinTask, then registerGarriFen. Purchase work runs on backgroundScope,
 * tracked by purchaseJob, which onCleared cancels.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.content.Context
import android.util.SparseArray
import android.util.SparseBooleanArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.api.response.ProductWithSeriesListResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookSortType
import jp.quatenex.linemanga.android.data.GarriFenBookListItem
import jp.quatenex.linemanga.android.data.LocalReserveGarriFen2Failed
import jp.quatenex.linemanga.android.data.PromotionInfo
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.reward.RewardPromotion
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.network.ApiResult
import jp.quatenex.linemanga.android.network.apiResultSync
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.Executors

/**
 * productId is kept as a property and also seeds dataSourceFactory with a VOLUME sort.
 */
class GarriFenViewModelImpl(
        productId: String
) : ViewModel(), GarriFenViewModel {

    /**
     * indexOfKey returns a negative index for an absent key. nonPurchasedBooks is keyed by book
     * volume, so the argument must be a volume: after initNonPurchasedBooks stores a book of
     * volume 3, containsNonPurchasedBook(3) is true.
     */
    fun containsNonPurchasedBook(bookId: Int) = nonPurchasedBooks.indexOfKey(bookId) >= 0

    /**
     * Every repository call and every preference record in this class uses this id.
     */
    val productId = productId

    // region for variable

    /**
     *
     * common variable
     */
    val repository = GarriFenRepositoryImpl()
    fun loadingEvent() = _updateLoadingState

    fun showToastPurchaseCompletedEvent() = _showToastPurchaseCompleted

    fun showNoDataErrorToastEvent() = _showNoDataErrorToast

    fun showErrorFinishPurchaseDialogEvent() = _showErrorFinishPurchaseDialog

    fun showNoPurchasableBookDialogEvent() = _showNoPurchasableBookDialog

    fun periodicBookPagedList() = pagedList

    /**
     * Reports the size of purchasableBookList, which can differ from the number of ticks shown in
     * the list.
     */
    fun selectedBookCount() = purchasableBookList.size


    /**
     * The loading flag is an event, but getLoadingState and isLoading read it with peekContent, so
     * observing it does not consume it.
     */
    private val _updateLoadingState = MutableEventLiveData<Boolean>()

    internal val _showToastPurchaseCompleted = MutableEventLiveData<UiEvent.ShowToastPurchaseCompleted>()

    internal val _showErrorFinishPurchaseDialog = MutableEventLiveData<UiEvent.ShowErrorFinishPurchaseDialog>()

    private val _showNoDataErrorToast = MutableEventLiveData<UiEvent.ShowNoDataErrorToast>()

    private val _showNoPurchasableBookDialog = MutableEventLiveData<UiEvent.ShowNoPurchasableBookDialog>()


    fun showNotEnoughCoinDialogEvent() = _showNotEnoughCoinDialog

    /**
     * The selection is saved as (id, sellingPrice) items with persistItem true before the job is
     * launched, so the record is written before any purchase work starts.
     */
    fun startPurchasePeriodicBooks(appContext: Context) {
        val failList = purchasableBookList.map { b -> GarriFenBookListItem(b.id, b.sellingPrice) }
        storeGarriFenListToPref(failList, true, appContext)
        // Replaces purchaseJob, which is what cancelPurchaseJob and isPurchasing look at. Failures
        // other than cancellation end in the error-finish dialog.
        purchaseJob = backgroundScope.launch(purchaseExceptionHandler) {
            purchasePeriodicBooks(appContext)
        }
    }


    private val _showNotEnoughCoinDialog = MutableEventLiveData<UiEvent.ShowNotEnoughCoinDialog>()

    private val _errorPurchaseFailedWithError = MutableEventLiveData<UiEvent.ErrorPurchaseFailedWithError>()

    fun errorPurchaseFailedWithErrorEvent() = _errorPurchaseFailedWithError

    /**
     *
     * variable for selecting book
     */
    internal var purchasableBookList: MutableList<Book> = mutableListOf()

    /**
     * Books are matched by id, not by object. Every book on the loaded PagedList that is still
     * selected gets a CheckItem event, so a re-bound list shows its ticks again. The flag and the
     * button state are then published.
     */
    fun refreshBookItems() {
        viewModelScope.launch {
            //check book of currentpage
            val currentTurnBooks = _bookPagedList.value
            // The list stays null until initGarriFen has built it; in that case only the flag and
            // the button are refreshed.
            currentTurnBooks?.let {
                currentTurnBooks.forEach { b ->
                    purchasableBookList.firstOrNull { b2 -> b2.id == b.id }?.apply {
                        _checkUnCheckBook.setEvent(CheckUiEvent.CheckItem(b))
                    }
                }
            }
            // postValue delivers asynchronously even on the main thread, so observers see the flag
            // after this coroutine step finishes.
            _existCheckedBooks.postValue(purchasableBookList.size > 0)
            updatePurchaseButtonLayout()

        }
    }

    /**
     * Same re-check as refreshBookItems, but over periodicBooks (filled by the paging listener)
     * instead of the PagedList from initGarriFen.
     */
    fun refreshPeriodicItems() {
        viewModelScope.launch {
            for (i in 0 until periodicBooks.size()) {
                val key = periodicBooks.keyAt(i)
                val b = periodicBooks.valueAt(i)
                purchasableBookList.firstOrNull { b2 -> b2.id == b.id }?.apply {
                    _checkUnCheckBook.setEvent(CheckUiEvent.CheckItem(b))
                }
            }
            _existCheckedBooks.postValue(purchasableBookList.size > 0)
            updatePurchaseButtonLayout()
        }
    }

    /**
     * Rebuilds the selection and all three totals from scratch. Indices rejected by shouldAddItem
     * are skipped. A book passing isRightBookToAddToList is added only while fewer than 100 are
     * selected. A book failing that check is added without looking at the cap. Books that are not
     * added contribute nothing to any total.
     */
    fun updatePurchaseBookInfo(garriFenList: List<Book>, shouldAddItem: (Int) -> Boolean) {
        purchaseCoinFromList = 0
        totalPurchasePrice = 0
        totalRegularPrice = 0
        purchasableBookList.clear()
        garriFenList.forEachIndexed { index, book ->
            if (!shouldAddItem(index)) {
                return@forEachIndexed
            }
            if (isRightBookToAddToList(book)) {
                // Once 100 eligible books are selected, later eligible books are skipped together
                // with their prices.
                if (purchasableBookList.size < MAXIMUM_BULK_PURCHASE_ITEMS_ALLOWED) {
                    purchasableBookList.add(book)
                } else {
                    return@forEachIndexed
                }
            } else {
                purchasableBookList.add(book)
            }
            totalRegularPrice += book.regularPrice
            // Example: two added books priced 50 and 30, where the 30 one's id is in the
            // promotion's failed list, give totalPurchasePrice 80 and purchaseCoinFromList 50.
            purchaseCoinFromList += if (isPurchasingBook(book.id)) {
                0
            } else {
                book.sellingPrice
            }.also {
                // also runs on whichever branch value was chosen, so totalPurchasePrice receives
                // sellingPrice for every added book, failed-list books included.
                totalPurchasePrice += book.sellingPrice
            }


        }
        updatePurchaseButtonLayout()
        Timber.i("total purchased books = %d/%d巻 total price = %d", purchasableBookList.size, totalValidBooks, totalPurchasePrice)
    }

    fun updatePurchaseButtonLayout() {
        // Posts one snapshot of selection size, valid-book count and the three prices. Setting
        // value requires the main thread, as LiveData.setValue enforces.
        _updatePurchaseBtnEvent.value = UiEvent.UpdatePurchaseButtonLayout(purchasableBookList.size, totalValidBooks, totalPurchasePrice, totalRegularPrice, totalPurchasablePrice)
    }

    /**
     * Only the list changes here; the totals and the button state stay as they were until
     * updatePurchaseBookInfo, checkAllPeriodicItems or uncheckAllPeriodicItems recomputes them.
     * remove drops the first element equal to book.
     */
    fun updateSelectedBook(book: Book, isChecked: Boolean) {
        if (isChecked) {
            purchasableBookList.add(book)
        } else {
            purchasableBookList.remove(book)
        }
    }

    /**
     * Runs on backgroundScope and replaces purchaseJob. Any exception from the token check or the
     * balance call reaches coinCheckExceptionHandler, which hides the loading state and shows the
     * no-data toast. enoughCoin is passed unchanged into the confirm dialog.
     */
    fun checkCoinTask(enoughCoin: Boolean) {
        purchaseJob = backgroundScope.launch(coinCheckExceptionHandler) {
            _updateLoadingState.postEvent(true)
            LineSDKApi.instance.verifyTokenOrThrows("0801_0306")
            val result = repository.getCoinBalance().apiResultSync()
            // Loading is hidden before the outcome is posted, so every dialog below opens with the
            // spinner already gone.
            _updateLoadingState.postEvent(false)
            if (result.isSuccess) {
                val coin = result.getOrNull()?.result?.coin
                // A successful call without a coin body is treated the same as missing data.
                if (coin == null) {
                    _showNoDataErrorToast.postEvent(UiEvent.ShowNoDataErrorToast)
                    return@launch
                }
                // Example: totalPurchasePrice 120 against 100 coins gives 20 missing, so the
                // not-enough dialog opens with the selected ids joined as "12,15". A price at or
                // below the balance leads to the confirm dialog instead.
                val missAvailableCoin = totalPurchasePrice - coin.totalCoin
                if (missAvailableCoin > 0) {
                    val bookIds = purchasableBookList.joinToString(",") { b ->
                        "${b.id}"
                    }
                    _showNotEnoughCoinDialog.postEvent(UiEvent.ShowNotEnoughCoinDialog(coin.totalCoin, missAvailableCoin, totalPurchasePrice, productId, bookIds))
                } else {
                    // A missing productTitle is shown as an empty string.
                    _showPurchaseConfirmDialog.postEvent(UiEvent.ShowPurchaseConfirmDialog(productTitle ?: "", coin.totalCoin, enoughCoin, purchasableBookList.size, totalPurchasePrice, totalRegularPrice))
                }
            } else {
                // The error code may be null when the failure carries no error body.
                _errorPurchaseFailedWithError.postEvent(UiEvent.ErrorPurchaseFailedWithError(result.failure().error?.errorCode))
            }
        }
    }

    fun showPurchaseConfirmDialogEvent() = _showPurchaseConfirmDialog

    private val _showPurchaseConfirmDialog = MutableEventLiveData<UiEvent.ShowPurchaseConfirmDialog>()

    /**
     * Builds bullet lines for the reward dialog in a fixed order. The series promotion comes
     * first, if it applies and is enabled for totalPurchasablePrice. Next comes each distinct
     * reward title among selected books that lack finOfPurchase and have a reward promotion. Last
     * comes the product reward promotion, if available. setupCampaignText counts exactly these
     * entries.
     */
    fun showCurrentRewardInfo() {
        val sb: StringBuilder = StringBuilder()

        promotionOfSeries?.let {
            if (it.apply && it.isEnable(totalPurchasablePrice)) sb.append("・${it.title}")
        }

        // The set keeps titles unique: two selected books carrying the same reward title produce
        // one line.
        val titleList = mutableSetOf<String?>()
        purchasableBookList.filter {
            !it.finOfPurchase && it.hasRewardPromotion()
        }.forEach {
            val rewardTile = it.rewardPromotion?.title
            if (rewardTile == null || titleList.contains(rewardTile)) {
                return@forEach
            }
            // A line break is inserted only between entries, so the text never starts or ends with
            // one.
            if (sb.isNotEmpty()) sb.appendLine()
            sb.append("・$rewardTile")
            titleList.add(rewardTile)
        }

        productRewardPromotion?.let {
            if (it.isAvailable()) {
                if (sb.isNotEmpty()) sb.appendLine()
                sb.append("・${it.title}")
            }
        }


        val text = sb.toString()
        _showCurrentRewardInfoDialog.postEvent(UiEvent.ShowCurrentRewardInfoDialog(text))
    }

    /**
     *
     * variable for purchase action
     */
    fun registerGarriFen(appContext: Context) {
        // The register call is awaited at once, so it runs sequentially inside this job.
        // campaignId falls back to 0 without a series promotion. Both outcomes rewrite the saved
        // record with persistItem false. Only a result whose isValid is true goes on to the
        // purchase; any other result closes the progress dialog and shows the error-finish dialog.
        purchaseJob = backgroundScope.launch(registerExcepionHandler) {
            // Identifiers from an earlier registration are dropped before the new response fills
            // them.
            garriFenIdentifiers.clear()
            val failList = purchasableBookList.map { b -> GarriFenBookListItem(b.id, b.sellingPrice) }
            val campaignId = promotionOfSeries?.promotionId ?: 0
            val commitResult = async { repository.registerGarriFen(productId, failList, campaignId).apiResultSync() }.await()
            val coinsInfo = commitResult.getOrNull()
            if (coinsInfo?.isValid() == true) {
                storeGarriFenListToPref(failList, false, appContext)
                hasPromotion = (coinsInfo.result.hasPromotion)
                hasExpired = (coinsInfo.result.expired)
                coinsInfo.result.garriFenIdMap?.forEach { entry ->
                    val datacode = entry.key.toInt()
                    entry.value.forEach { bookId ->
                        garriFenIdentifiers[bookId] = datacode
                    }
                }
                // Started as a new root job in backgroundScope and stored in purchaseJob, so
                // cancelPurchaseJob stops the purchase itself. The registering job ends after this
                // launch.
                purchaseJob = backgroundScope.launch(purchaseExceptionHandler) {
                    purchasePeriodicBooks(appContext)
                }
            } else {
                _closePurchaseProgressDialogEvent.postEvent(UiEvent.ClosePurchaseProgressDialog)
                _showErrorFinishPurchaseDialog.setEvent(UiEvent.ShowErrorFinishPurchaseDialog)
                storeGarriFenListToPref(failList, false, appContext)
            }

        }

    }

    /**
     * Loads the book list of the product, following a redirect to a new product id once it is returned.
     */
    suspend fun getGarriFenList(productId: String?, sortKey: String?): ApiResult<ProductWithSeriesListResponse> {
        val result = repository.getGarriFenList(productId, sortKey).apiResultSync()
        // Each redirect issues another request with the new id. That id is null when the error
        // body does not parse as RedirectBookOrProductError. Any other result, success or failure,
        // is returned unchanged.
        if (result.isFailure && result.failureOrNull()?.containRedirectError() == true) {
            val redirectError = result.failureOrNull()?.rawData?.getTypedErrorResponse(RedirectBookOrProductError::class.java)
            return getGarriFenList(redirectError?.newProductId, sortKey)
        }
        return result
    }

    fun showRewardCoinPopupWithNumEvent() = _showRewardCoinPopupWithNum

    /**
     * nonPurchasedBooks is keyed by volume, so failId must be a volume for anything to be removed.
     */
    fun removeNonPurchasedBook(failId: Int) {
        nonPurchasedBooks.remove(failId)
    }

    fun updateProgressPurchasingBooksEvent() = _updatePurchaseProgressDialog

    internal val _updatePurchaseProgressDialog = MutableEventLiveData<UiEvent.UpdateProgressPurchasingBooks>()

    fun showRewardCoinPopupEvent() = _showRewardCoinPopup

    /**
     * Only an active job is cancelled, but the reference is cleared in every case, so isPurchasing
     * returns false right afterwards.
     */
    fun cancelPurchaseJob() {
        purchaseJob?.takeIf { it.isActive }?.apply {
            cancel(CancellationException("Cancelled bulk purchasing task"))
        }
        purchaseJob = null
    }

    fun isPurchasing() = purchaseJob?.isActive ?: false

    /**
     * ViewModel cancels viewModelScope by itself; backgroundScope is separate, so the running
     * purchase job is cancelled here.
     */
    override fun onCleared() {
        cancelPurchaseJob()
    }


    fun forceFinishEvent() = _forceFinishEvent

    fun showOrUpdatePurchaseProgressDialogEvent() = _showOrUpdatePurchaseProgressDialog

    internal val _showOrUpdatePurchaseProgressDialog = MutableEventLiveData<UiEvent.ShowOrUpdatePurchaseProgressDialog>()

    fun closePurchaseProgressDialogEvent() = _closePurchaseProgressDialogEvent

    internal val _closePurchaseProgressDialogEvent = MutableEventLiveData<UiEvent.ClosePurchaseProgressDialog>()

    private val _forceFinishEvent = MutableEventLiveData<UiEvent.ForceFinish>()

    fun errorGetNoPurchasableBooksEvent() = _getNoPurchasableBooksError

    private val _getNoPurchasableBooksError = MutableEventLiveData<UiEvent.ErrorGetNoPurchasableBooks>()

    /**
     * SparseBooleanArray.get returns false for an absent key; keys are book volumes.
     */
    fun isNonPurchasedBookInPage(bookId: Int): Boolean {
        return nonPurchasedBooksInPage.get(bookId)
    }

    fun existCheckedBooks() = _existCheckedBooks

    /**
     * Plain LiveData, so a late observer still gets the latest value. getSelectedCountLiveData
     * maps each emission to the selection size read at that moment.
     */
    private val _existCheckedBooks = MutableLiveData<Boolean>()

    /**
     * Drives the ticks in the list. Each event names one book to check or uncheck and does not by
     * itself change purchasableBookList.
     */
    private val _checkUnCheckBook = MutableEventLiveData<CheckUiEvent>()

    fun checkUiEvent() = _checkUnCheckBook

    internal var _openViewerEvent = MutableEventLiveData<UiEvent.OpenViewer>()

    fun openViewerEvent() = _openViewerEvent

    fun errorGetPromotionInfoEvent() = _getPromotionInfoError

    private val _getPromotionInfoError = MutableEventLiveData<UiEvent.ErrorGetPromotionInfo>()
    /**
     *
     * variable for sort events
     */
    private var sortType = BookSortType.VOLUME

    /**
     * Set by initGarriFen to the size of the whole book list, including books that are not
     * buyable.
     */
    private var totalBooks: Int = 0

    /**
     * A null argument keeps the current type but still emits the sort-bar event with totalBooks.
     */
    fun updateSortType(sortType: BookSortType?) {
        sortType?.let {
            if (this.sortType != it) {
                this.sortType = it
            }
        }
        _sortDataEvent.setEvent(UiEvent.UpdateSortBarLayout(this.sortType, totalBooks))
    }

    fun updateSortBarLayoutEvent() = _sortDataEvent

    private val _sortDataEvent = MutableEventLiveData<UiEvent.UpdateSortBarLayout>()

    /**
     *
     * variable for product data
     */
    var periodicBooks: SparseArray<Book> = SparseArray()

    private val nonPurchasedBooks: SparseArray<Book> = SparseArray()

    /**
     * Clearing hasCheckedInBooks lets initNonPurchasedBooks fill both collections again.
     */
    fun resetNonPurchasedBooks() {
        nonPurchasedBooksInPage.clear()
        nonPurchasedBooks.clear()
        hasCheckedInBooks = false
    }

    /**
     * Maps a volume to true when initNonPurchasedBooks stored that book, and to false when it went
     * past the first 100.
     */
    private val nonPurchasedBooksInPage = SparseBooleanArray()

    fun clearNonPurchasedBooksInPage() {
        nonPurchasedBooksInPage.clear()
    }


    fun clearNonPurchasedBooks() {
        nonPurchasedBooks.clear()
    }

    /**
     * Overwrites the flag for the book's volume. New entries also count toward the 100 checked by
     * initNonPurchasedBooks.
     */
    fun setPurchasableInPage(book: Book, isPurchasable: Boolean) {
        nonPurchasedBooksInPage.put(book.volume, isPurchasable)
    }


    /**
     * Computed in initGarriFen as the number of buyable books that are either unpurchased or in
     * the failed list; zero there triggers the no-purchasable dialog.
     */
    private var totalValidBooks: Int = 0

    /**
     * Sum over buyable books that are neither purchased nor in the failed list. It decides whether
     * the series promotion is enabled here and in setupCampaignText and updateGarriFenPromotion.
     */
    private var totalPurchasablePrice: Int = 0
    /**
     *
     * variable fo promotion period after purchase
     */
    private var productRewardPromotion: RewardPromotion? = null

    internal var productTitle: String? = null

    internal var promotionOfSeries: PromotionInfo? = null

    fun startDownloadPurchasedBooksEvent() = _startDownloadPurchasedBooks

    internal val _startDownloadPurchasedBooks = MutableEventLiveData<UiEvent.StartDownloadPurchasedBooks>()

    /**
     *
     * variable for reward coin/point api
     **/
    internal var totalPurchasePrice: Int = 0
    var totalRegularPrice: Int = 0

    /**
     * Like totalPurchasePrice, but books in the promotion's failed list count as 0 coins.
     */
    internal var purchaseCoinFromList: Int = 0

    /**
     * Set by updatePeriodicPurchaseCoin. checkAllPeriodicItems adds to whatever value it already
     * holds.
     */
    private var periodicPurchaseCoin: Int = 0

    fun updatePeriodicPurchaseCoin(coin: Int) {
        periodicPurchaseCoin = coin
    }

    /**
     * Starts from discountForePoint and adds each selected book's own reward, or 0 without one.
     * The product reward is added at most once: for the first selected book whose selling price
     * meets the promotion's minimum, and only while that promotion is available. Example: 10 +
     * book rewards 5 and 0 + product reward 20 = 35.
     */
    fun calculateRewardCoin(discountForePoint: Int): Int {
        // False also when no product reward promotion exists.
        val oMM_LIMIT = productRewardPromotion?.isAvailable() ?: false
        var futurePoint: Int = discountForePoint
        var existSeriesPromotionReward = false
        for (book in purchasableBookList) {
            futurePoint += (if (book.hasRewardPromotion()) {
                book.rewardPromotion?.reward ?: 0
            } else {
                0
            })
            if (oMM_LIMIT && !existSeriesPromotionReward) {
                val series = productRewardPromotion
                if (series != null && series.isMetMinimumSellingPrice(book.sellingPrice)) {
                    existSeriesPromotionReward = true
                    futurePoint += series.reward
                }
            }
        }
        return futurePoint
    }

    /**
     * A book qualifies when enableBuy and enableGarriFen are both set, isRejectedAByAppstore is
     * false, and it is either unpurchased or a rental. For example, a purchased rental passing the
     * other checks qualifies; a purchased non-rental does not.
     */
    fun isRightBookToAddToList(book: Book): Boolean {
        return book.enableBuy && book.enableGarriFen && (!book.isPurchased || book.isRental) && !book.isRejectedAByAppstore()
    }

    /**
     * False when there is no series promotion or it has no failed-id list.
     */
    fun isPurchasingBook(bookId: String): Boolean {
        return promotionOfSeries?.failedBookIdList?.contains(bookId) ?: false
    }

    private val _showCurrentRewardInfoDialog = MutableEventLiveData<UiEvent.ShowCurrentRewardInfoDialog>()

    fun showCurrentRewardInfoDialogEvent() = _showCurrentRewardInfoDialog

    fun showSelectionLimitDialogEvent() = _showSelectionLimitDialogEvent

    private val _showSelectionLimitDialogEvent = MutableEventLiveData<UiEvent.ShowSelectionLimitDialog>()

    fun errorSelectMoreThanOneBookEvent() = _error_select_more_one_book

    private val _error_select_more_one_book = MutableEventLiveData<UiEvent.ErrorSelectMoreThanOneBook>()

    /**
     * An empty selection yields the select-more error; otherwise the current selection list is
     * sent on.
     */
    fun validatePurchasableBooks() {
        if (purchasableBookList.size < 1) {
            _error_select_more_one_book.postEvent(UiEvent.ErrorSelectMoreThanOneBook)
            return
        }
        _validBookItemsEvent.postEvent(UiEvent.ValidPurchasableBooks(purchasableBookList))
    }

    fun validPurchasableBooksEvent() = _validBookItemsEvent

    private val _validBookItemsEvent = MutableEventLiveData<UiEvent.ValidPurchasableBooks>()

    /**
     * Emits an UnCheckItem for each selected book but leaves the list intact. clearSelection
     * follows it with uncheckAllPeriodicItems, which clears the list.
     */
    fun uncheckAllItems() {
        purchasableBookList.forEach { b ->
            _checkUnCheckBook.setEvent(CheckUiEvent.UnCheckItem(b))
        }
    }

    fun updatePurchaseButtonLayoutEvent() = _updatePurchaseBtnEvent

    /**
     * Plain LiveData, so screens that start observing later still receive the last button state.
     */
    private val _updatePurchaseBtnEvent = MutableLiveData<UiEvent.UpdatePurchaseButtonLayout>()

    /**
     * Walks periodicBooks by increasing volume, adding eligible books not already selected and
     * emitting CheckItem for every eligible one. The 100 cap is checked at the top of each
     * iteration. Example: with 120 eligible books and none selected, the 101st iteration finds 100
     * selected, shows the limit dialog with 100 and stops.
     */
    fun checkAllPeriodicItems() {
        viewModelScope.launch {
            // purchaseCoinFromList is zeroed here, but the loop below accumulates the unfailed
            // coins into periodicPurchaseCoin instead.
            purchaseCoinFromList = 0
            totalPurchasePrice = 0
            totalRegularPrice = 0
            for (i in 0 until periodicBooks.size()) {
                val book = periodicBooks.valueAt(i)
                if (purchasableBookList.size >= MAXIMUM_BULK_PURCHASE_ITEMS_ALLOWED) {
                    _showSelectionLimitDialogEvent.setEvent(UiEvent.ShowSelectionLimitDialog(purchasableBookList.size))
                    break
                }
                if (isRightBookToAddToList(book)) {
                    if (!purchasableBookList.contains(book)) {
                        purchasableBookList.add(book)
                    }
                    _checkUnCheckBook.setEvent(CheckUiEvent.CheckItem(book))
                }
            }
            // Totals are recomputed over the whole selection, including books selected before this
            // call.
            purchasableBookList.forEach { book ->
                totalPurchasePrice += book.sellingPrice
                totalRegularPrice += book.regularPrice
                periodicPurchaseCoin += if (isPurchasingBook(book.id)) 0 else book.sellingPrice
            }
            _existCheckedBooks.postValue(purchasableBookList.size > 0)
            updatePurchaseButtonLayout()
            Timber.i("total purchased books = %d/%d巻 total price = %d", purchasableBookList.size, totalValidBooks, totalPurchasePrice)
        }
    }

    /**
     * Clears the list and totals without emitting UnCheckItem events; uncheckAllItems emits those.
     */
    fun uncheckAllPeriodicItems() {
        viewModelScope.launch {
            purchasableBookList.clear()
            _existCheckedBooks.postValue(false)
            purchaseCoinFromList = 0
            totalPurchasePrice = 0
            totalRegularPrice = 0
            updatePurchaseButtonLayout()
            Timber.i("total purchased books = %d/%d巻 total price = %d", purchasableBookList.size, totalValidBooks, totalPurchasePrice)
        }
    }

    private var hasCheckedInBooks: Boolean = false
    /**
     * Runs once until resetNonPurchasedBooks clears hasCheckedInBooks. Books are keyed by volume,
     * and the first 100 distinct volumes are stored and marked true; the rest are marked false.
     * Example: 150 books with distinct volumes give 100 true and 50 false. A repeated volume
     * overwrites its entry without raising the size.
     */
    fun initNonPurchasedBooks(data: List<Book>) {
        if (hasCheckedInBooks) {
            return
        }
        data.forEach {
            if (100 > nonPurchasedBooksInPage.size()) {
                nonPurchasedBooksInPage.put(it.volume, true)
                nonPurchasedBooks.put(it.volume, it)
            } else {
                nonPurchasedBooksInPage.put(it.volume, false)
            }
        }


        hasCheckedInBooks = true
    }

    fun setupCampaignTextEvent() = _campaignTextEvent

    private val _campaignTextEvent = MutableEventLiveData<UiEvent.SetupCampaignText>()

    /**
     * Counts the entries showCurrentRewardInfo would list, using the same conditions. Example: an
     * active series promotion plus one distinct book reward title gives 2, so the flag is true.
     */
    fun setupCampaignText() {
        var numText = 0
        val seriesPromotion = promotionOfSeries
        if (seriesPromotion != null && seriesPromotion.apply && seriesPromotion.isEnable(totalPurchasablePrice)) {
            numText++
        }
        val titleList = mutableSetOf<String?>()
        purchasableBookList.filter {
            !it.finOfPurchase && it.hasRewardPromotion()
        }.forEach {
            val rewardTitle = it.rewardPromotion?.title
            if (rewardTitle != null && !titleList.contains(rewardTitle)) {
                numText++
                titleList.add(rewardTitle)
            }
        }

        if (productRewardPromotion?.isAvailable() == true) {
            numText++
        }

        _campaignTextEvent.setEvent(UiEvent.SetupCampaignText(numText, numText >= 2))
    }

    fun showNoServiceRegionDialogEvent() = _showNoServiceRegionDialog

    internal val _showNoServiceRegionDialog = MutableEventLiveData<UiEvent.ShowNoServiceRegionDialog>()

    /**
     * Runs on viewModelScope, and both requests run in parallel on the IO dispatcher and are
     * awaited together. The checks follow a fixed order: promotion, then product, then books, then
     * region, then valid count. The first failing check posts its error and stops, so a promotion
     * failure hides any book-list error.
     */
    fun initGarriFen() {
        viewModelScope.launch {
            _updateLoadingState.postEvent(true)
            totalValidBooks = 0
            totalPurchasablePrice = 0
            val (promotionResult, bookListResult) = withContext(Dispatchers.IO) {
                val promotion = async { repository.getPromotionGarriFenStore(productId).apiResultSync() }
                val bookList = async { getGarriFenList(productId, null) }
                Pair(promotion.await(), bookList.await())
            }
            val promotionInfo = promotionResult.getOrNull()?.result
            if (promotionInfo == null) {
                _getPromotionInfoError.postEvent(UiEvent.ErrorGetPromotionInfo)
                return@launch
            }
            val productResult = bookListResult.getOrNull()?.result
            if (productResult == null) {
                _getNoPurchasableBooksError.postEvent(UiEvent.ErrorGetNoPurchasableBooks)
                return@launch
            }
            // Assigned before the remaining checks, so later code sees the new promotion even when
            // a check below stops the load.
            promotionOfSeries = promotionInfo
            val books = productResult.books
            if (books == null) {
                _getNoPurchasableBooksError.postEvent(UiEvent.ErrorGetNoPurchasableBooks)
                return@launch
            }
            // The region check runs only once books are present.
            if (!productResult.isDistributionRegion()) {
                _showNoServiceRegionDialog.postEvent(UiEvent.ShowNoServiceRegionDialog)
                return@launch
            }
            val enableBooks = books.toList().filter { it.isEnableBuy() }
            // price of the books that are neither failed before nor already purchased
            totalPurchasablePrice = enableBooks.filter {
                !(promotionOfSeries?.existFailedBookId(it.id) ?: false) && !it.finOfPurchase
            }.sumOf { it.sellingPrice }
            // Example: a purchased book outside the failed list is excluded; a purchased book in
            // the failed list counts but adds no price; an unpurchased book counts and adds its
            // price. These give 2 valid books, priced by the unpurchased one alone.
            totalValidBooks = enableBooks.count {
                (promotionOfSeries?.existFailedBookId(it.id) ?: false) || !it.finOfPurchase
            }
            totalBooks = books.size
            if (totalValidBooks == 0) {
                _showNoPurchasableBookDialog.postEvent(UiEvent.ShowNoPurchasableBookDialog)
                return@launch
            }
            productRewardPromotion = productResult.product?.rewardPromotion
            productTitle = productResult.product?.seriesOrProductName
            // A single page holds every buyable book. Because totalValidBooks is above zero,
            // enableBooks is non-empty and the page size is at least 1, as PagedList.Config
            // requires.
            val config = PagedList.Config.Builder()
                    .setEnablePlaceholders(false)
                    .setPageSize(enableBooks.size)
                    .build()
            val executor = Executors.newSingleThreadExecutor()
            // Setting value is allowed here because viewModelScope runs on the main thread.
            _bookPagedList.value = PagedList.Builder(BookGarriFenDataSource(enableBooks), config)
                    .setNotifyExecutor(BookGarriFenDataSource.UiThreadExecutor())
                    .setFetchExecutor(executor)
                    .build()
            _updateLoadingState.postEvent(false)
        }
    }

    /**
     * Clears periodicBooks and the totals, configures the shared factory with the current sort and
     * listener, then builds a new LiveData. Loading stays shown until the listener reports a
     * loaded page or a failure.
     */
    fun initPeriodicGarriFen(isRefresh: Boolean) {
        viewModelScope.launch {
            _updateLoadingState.postEvent(true)
            periodicBooks.clear()
            totalValidBooks = 0
            totalPurchasablePrice = 0
            // The flag is stored on the shared listener before the factory receives it.
            periodicBookPagedListListener.isRefresh = isRefresh
            dataSourceFactory.sortType = sortType
            dataSourceFactory.listener = periodicBookPagedListListener
            val config = PagedList.Config.Builder()
                    .setEnablePlaceholders(false)
                    .setPageSize(10000)
                    .build()
            val executor = Executors.newSingleThreadExecutor()
            // The field is replaced on each call, so callers of periodicBookPagedList must fetch
            // it again to observe the new list. Loading starts once the LiveData is observed.
            pagedList = dataSourceFactory.toLiveData(
                    config = config, fetchExecutor = executor
            )

        }

    }

    fun categoryPurchaseBooks() = categoryPurchaseList

    private val categoryPurchaseList = MutableLiveData<List<Book>>()

    internal val _insertBookToPurchaseList = MutableEventLiveData<UiEvent.InsertBookToPurchaseList>()

    fun insertBookToPurchaseListEvent() = _insertBookToPurchaseList

    fun updateGarriFenTextualLabel() = _updateGarriFenTextualLabel

    /**
     * Receives the size of the first page (from == 0) loaded by the periodic data source.
     */
    private var _updateGarriFenTextualLabel = MutableLiveData<Int>()

    fun updateGarriFenPromotionEvent() = _updateGarriFenTopBar

    fun bookPagedList() = _bookPagedList

    private val _bookPagedList = MutableLiveData<PagedList<Book>>()

    /**
     * The tap hint is shown only when the series promotion applies and is enabled for
     * totalPurchasablePrice; purchaseCoinFromList is sent with it. Setting value requires the main
     * thread.
     */
    fun updateGarriFenPromotion() {
        val showTapBook = promotionOfSeries?.apply == true && promotionOfSeries?.isEnable(totalPurchasablePrice) == true
        _updateGarriFenTopBar.value = UiEvent.UpdateGarriFenPromotion(showTapBook, promotionOfSeries, purchaseCoinFromList)
    }

    /**
     *
     * variable fo promotion period before purchase
     */
    private var _updateGarriFenTopBar = MutableLiveData<UiEvent.UpdateGarriFenPromotion>()

    fun showRewardCoinPopupAfterOpenViewerEvent() = _showRewardCoinPopupAfterOpenViewer

    /**
     *
     * variable fo call api to purchase
     */
    internal val _showRewardCoinPopupAfterOpenViewer = MutableEventLiveData<UiEvent.ShowRewardCoinPopupAfterOpenViewer>()

    fun showRewardCoinPopupWithNumAfterOpenViewerEvent() = _showRewardCoinPopupWithNumAfterOpenViewer

    /**
     *
     * variable fo for result and reward api after purchase_period
     */
    internal val _showRewardCoinPopupWithNumAfterOpenViewer = MutableEventLiveData<UiEvent.ShowRewardCoinPopupWithNumAfterOpenViewer>()

    /**
     *
     * variable fo for paging list
     */
    private var pagedList: LiveData<PagedList<Book>>? = null

    /**
     * Reconfigured with sortType and the listener by each initPeriodicGarriFen call.
     */
    private var dataSourceFactory = GarriFenDataSourceFactory(productId, BookSortType.VOLUME)

    private val _showRewardCoinPopupWithNum = MutableEventLiveData<UiEvent.ShowRewardCoinPopupWithNum>()

    private val _showRewardCoinPopup = MutableEventLiveData<UiEvent.ShowRewardCoinPopup>()

    /**
     * Receives the factory's load callbacks and merges every loaded page into periodicBooks.
     */
    private val periodicBookPagedListListener = object : GarriFenDataSourceFactory.OnEventListener {
        var isRefresh = false

        override fun onBooksLoaded(totalCount: Int, from: Int, bookList: List<Book>) {
            _updateLoadingState.postEvent(false)
            newPage(from, bookList.toMutableList())
        }

        override fun onLoadFailed() {
            _updateLoadingState.postEvent(false)
            _getNoPurchasableBooksError.postEvent(UiEvent.ErrorGetNoPurchasableBooks)
        }

        override fun onLoadStarted() = _updateLoadingState.postEvent(true)

        // Books are stored by volume, so a book already loaded is overwritten. Every page
        // refreshes the promotion bar.
        fun newPage(currentPage: Int, previousPage: MutableList<Book>?) {
            previousPage?.forEach { periodicBooks.put(it.volume, it) }
            if (currentPage == 0) {
                _updateGarriFenTextualLabel.postValue(previousPage?.size ?: 0)
            }
            updateGarriFenPromotion()
        }
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and work runs on the IO
     * dispatcher, which is why events here use postEvent.
     */
    private val backgroundScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    var hasPromotion: Boolean = false

    internal var hasExpired: Boolean = false

    /**
     * Maps a book id to the integer key from the last register response. It is part of every saved
     * preference record.
     */
    private var garriFenIdentifiers = LinkedHashMap<String, Int>()

    private var purchaseJob: Job? = null

    /**
     * Hides the loading state in every case, and shows the no-data toast for any failure other
     * than cancellation.
     */
    private val coinCheckExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.w(throwable, "Gặp lỗi trong lúc fetch coin amount")
        _updateLoadingState.postEvent(false)
        if (throwable is CancellationException) {
            return@CoroutineExceptionHandler
        } else {
            _showNoDataErrorToast.postEvent(UiEvent.ShowNoDataErrorToast)
        }
    }

    private val purchaseExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable, "lỗi trong lúc purchase bulk book")
        if (throwable is CancellationException) {
            return@CoroutineExceptionHandler
        }
        _showErrorFinishPurchaseDialog.postEvent(UiEvent.ShowErrorFinishPurchaseDialog)
    }

    /**
     * Handles failures during registration itself; failures inside the purchase job launched from
     * registerGarriFen go to purchaseExceptionHandler.
     */
    private val registerExcepionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.w(throwable, "Gặp lỗi trong lúc đăng ký mua bulk book")
        if (throwable is CancellationException) {
            return@CoroutineExceptionHandler
        }
        _closePurchaseProgressDialogEvent.postEvent(UiEvent.ClosePurchaseProgressDialog)
        _showErrorFinishPurchaseDialog.postEvent(UiEvent.ShowErrorFinishPurchaseDialog)
    }

    internal val _showRedirectRefreshDialog = MutableEventLiveData<UiEvent.ShowRedirectRefreshDialog>()

    fun showRedirectRefreshDialogEvent() = _showRedirectRefreshDialog

    /**
     *
     * Stores the books of the current purchase to preferences.
     */
    private fun storeGarriFenListToPref(purchaseItems: List<GarriFenBookListItem>, persistItem: Boolean, context: Context) {
        val campaignId = promotionOfSeries?.promotionId ?: 0
        PrefUtils.getInstance(context).setGarriFenFailList(LocalReserveGarriFen2Failed(productId, purchaseItems, campaignId, garriFenIdentifiers, persistItem))
    }

    // region GarriFenViewModel: the screens' calls mapped onto the members above

    private var appContext: Context? = null

    /**
     * Backs getSelectAllEvent and is set only by setSelectAllEnabled.
     */
    private val _selectAllEvent = MutableEventLiveData<Boolean>()

    /**
     * applicationContext is stored, so the ViewModel holds no Activity. The periodic list is then
     * loaded as a first load, not a refresh.
     */
    override fun initialize(context: Context) {
        appContext = context.applicationContext
        initPeriodicGarriFen(false)
    }

    override fun refreshBooks() = refreshBookItems()
    override fun retryLoad() = initGarriFen()
    override fun stopLoading() = _updateLoadingState.setEvent(false)
    override fun onScreenStart() = updatePurchaseButtonLayout()
    override fun onScreenStop() = updatePurchaseButtonLayout()
    override fun onViewDestroyed() = clearNonPurchasedBooksInPage()
    override fun getBookList(): LiveData<PagedList<Book>> = _bookPagedList
    override fun getBookPagedList(): LiveData<PagedList<Book>> = _bookPagedList
    override fun getLoadingState(): LiveData<Boolean> = _updateLoadingState.map { it.peekContent() }
    override fun getSelectAllEvent(): LiveData<Event<Boolean>> = _selectAllEvent
    override fun getRewardCoinPopupEvent(): LiveData<Event<UiEvent.ShowRewardCoinPopup>> = _showRewardCoinPopup
    override fun getRewardCoinAfterViewerEvent(): LiveData<Event<UiEvent.ShowRewardCoinPopupAfterOpenViewer>> = _showRewardCoinPopupAfterOpenViewer
    override fun getRewardCoinPopupWithNumEvent(): LiveData<Event<UiEvent.ShowRewardCoinPopupWithNum>> = _showRewardCoinPopupWithNum
    override fun getRewardCoinPopupWithNumAfterViewerEvent(): LiveData<Event<UiEvent.ShowRewardCoinPopupWithNumAfterOpenViewer>> = _showRewardCoinPopupWithNumAfterOpenViewer
    override fun getRewardCoinInfoDialogEvent(): LiveData<Event<UiEvent.ShowCurrentRewardInfoDialog>> = _showCurrentRewardInfoDialog
    override fun getSelectionLimitDialogEvent(): LiveData<Event<UiEvent.ShowSelectionLimitDialog>> = _showSelectionLimitDialogEvent
    override fun getNotEnoughCoinDialogEvent(): LiveData<Event<UiEvent.ShowNotEnoughCoinDialog>> = _showNotEnoughCoinDialog
    override fun getPurchaseConfirmDialogEvent(): LiveData<Event<UiEvent.ShowPurchaseConfirmDialog>> = _showPurchaseConfirmDialog
    override fun getCampaignTextEvent(): LiveData<Event<UiEvent.SetupCampaignText>> = _campaignTextEvent
    override fun getPurchaseCompletedToastEvent(): LiveData<Event<UiEvent.ShowToastPurchaseCompleted>> = _showToastPurchaseCompleted
    override fun getNoDataToastEvent(): LiveData<Event<UiEvent.ShowNoDataErrorToast>> = _showNoDataErrorToast
    override fun getPromotionErrorEvent(): LiveData<Event<UiEvent.ErrorGetPromotionInfo>> = _getPromotionInfoError
    override fun getNoPurchasableBooksErrorEvent(): LiveData<Event<UiEvent.ErrorGetNoPurchasableBooks>> = _getNoPurchasableBooksError
    override fun getInsertBookEvent(): LiveData<Event<UiEvent.InsertBookToPurchaseList>> = _insertBookToPurchaseList
    override fun getGarriFenPromotion(): LiveData<UiEvent.UpdateGarriFenPromotion> = _updateGarriFenTopBar
    override fun getPurchaseProgressDialogEvent(): LiveData<Event<UiEvent.ShowOrUpdatePurchaseProgressDialog>> = _showOrUpdatePurchaseProgressDialog
    override fun getPurchaseProgressUpdateEvent(): LiveData<Event<UiEvent.UpdateProgressPurchasingBooks>> = _updatePurchaseProgressDialog
    override fun getPurchaseProgressCloseEvent(): LiveData<Event<UiEvent.ClosePurchaseProgressDialog>> = _closePurchaseProgressDialogEvent
    override fun getStartDownloadEvent(): LiveData<Event<UiEvent.StartDownloadPurchasedBooks>> = _startDownloadPurchasedBooks
    override fun getPurchaseErrorEvent(): LiveData<Event<UiEvent.ErrorPurchaseFailedWithError>> = _errorPurchaseFailedWithError
    override fun getErrorFinishDialogEvent(): LiveData<Event<UiEvent.ShowErrorFinishPurchaseDialog>> = _showErrorFinishPurchaseDialog
    override fun getRedirectRefreshDialogEvent(): LiveData<Event<UiEvent.ShowRedirectRefreshDialog>> = _showRedirectRefreshDialog
    override fun getOpenViewerEvent(): LiveData<Event<UiEvent.OpenViewer>> = _openViewerEvent
    override fun getPurchaseButtonLayoutEvent(): LiveData<UiEvent.UpdatePurchaseButtonLayout> = _updatePurchaseBtnEvent
    override fun getSortBarEvent(): LiveData<Event<UiEvent.UpdateSortBarLayout>> = _sortDataEvent
    override fun getForceFinishEvent(): LiveData<Event<UiEvent.ForceFinish>> = _forceFinishEvent
    override fun getValidPurchasableEvent(): LiveData<Event<UiEvent.ValidPurchasableBooks>> = _validBookItemsEvent
    override fun getCheckUiEvent(): LiveData<Event<CheckUiEvent>> = _checkUnCheckBook
    override fun getMultipleSelectErrorEvent(): LiveData<Event<UiEvent.ErrorSelectMoreThanOneBook>> = _error_select_more_one_book
    override fun getNoPurchasableDialogEvent(): LiveData<Event<UiEvent.ShowNoPurchasableBookDialog>> = _showNoPurchasableBookDialog
    override fun getNoServiceRegionDialogEvent(): LiveData<Event<UiEvent.ShowNoServiceRegionDialog>> = _showNoServiceRegionDialog
    /**
     * Recomputed whenever _existCheckedBooks emits, with the selection size read at that moment.
     */
    override fun getSelectedCountLiveData(): LiveData<Int> = _existCheckedBooks.map { purchasableBookList.size }

    /**
     * An empty selection selects all periodic books; any other selection clears it.
     */
    override fun toggleSelectAll() = if (purchasableBookList.isEmpty()) checkAllPeriodicItems() else uncheckAllPeriodicItems()

    /**
     * Emits the tick event and the non-empty flag but does not change purchasableBookList;
     * selectBook does that. Setting value requires the main thread.
     */
    override fun notifyBookChanged(book: Book, isSelected: Boolean) {
        _checkUnCheckBook.setEvent(if (isSelected) CheckUiEvent.CheckItem(book) else CheckUiEvent.UnCheckItem(book))
        _existCheckedBooks.value = purchasableBookList.isNotEmpty()
    }

    /**
     * uncheckAllItems must run first because it reads the list that uncheckAllPeriodicItems
     * clears.
     */
    override fun clearSelection() {
        uncheckAllItems()
        uncheckAllPeriodicItems()
    }

    override fun getSelectedBooks(): LiveData<List<Book>> = categoryPurchaseList

    /**
     * Replaces the selection with a copy of books. Registration starts only if initialize or
     * startPurchase has stored a context; otherwise nothing happens.
     */
    override fun purchaseBooks(books: List<Book>) {
        purchasableBookList = books.toMutableList()
        appContext?.let { registerGarriFen(it) }
    }

    override fun deselectAll() = uncheckAllItems()
    override fun updateSelectionUi() = refreshBookItems()
    override fun getSelectedBookCount(): Int = selectedBookCount()

    /**
     * Stores the application context that purchaseBooks later needs, then starts the coin check.
     */
    override fun startPurchase(context: Context) {
        appContext = context.applicationContext
        checkCoinTask(true)
    }

    /**
     * A null list acts as empty, which clears the selection and zeroes the totals.
     */
    override fun selectBooksWhere(books: List<Book>?, where: (Int) -> Boolean) = updatePurchaseBookInfo(books.orEmpty(), where)
    override fun selectBook(book: Book, isSelected: Boolean) = updateSelectedBook(book, isSelected)
    override fun setAllSelected(isSelected: Boolean) = if (isSelected) checkAllPeriodicItems() else uncheckAllPeriodicItems()
    override fun isBookPurchasable(bookId: Int): Boolean = isNonPurchasedBookInPage(bookId)
    /**
     * Compares by volume, not by id.
     */
    override fun isBookSelected(bookId: Int): Boolean = purchasableBookList.any { it.volume == bookId }
    /**
     * True while purchaseJob is active.
     */
    override fun hasSelectedBooks(): Boolean = isPurchasing()
    override fun setSortType(sortType: BookSortType?) = updateSortType(sortType)
    override fun setPurchaseCount(continuousSend: Int) = updatePeriodicPurchaseCoin(continuousSend)
    override fun setSelectAllEnabled(enable: Boolean) = _selectAllEvent.setEvent(enable)
    override fun resetFilters() = resetNonPurchasedBooks()
    /**
     * myCoin is the starting value that calculateRewardCoin adds rewards to.
     */
    override fun getTotalCoins(myCoin: Int): Int = calculateRewardCoin(myCoin)
    override fun resetViewState() = clearNonPurchasedBooks()
    override fun cancelPurchase() = cancelPurchaseJob()
    override fun reloadBooks() = initGarriFen()
    override fun loadNextPage() = refreshPeriodicItems()
    /**
     * Index follows the enum's declaration order. An index out of range gives null, which keeps
     * the current sort but redraws the bar.
     */
    override fun selectSort(index: Int) = updateSortType(BookSortType.values().getOrNull(index))

    // endregion

    // Set after a coin purchase: the selection is checked again against the current page.
    override fun setShouldRefresh(shouldRefresh: Boolean) {
        if (shouldRefresh) refreshBookItems()
    }

    /**
     * Only re-publishes the current button state.
     */
    override fun shouldShowPurchaseButton(canScrollDown: Boolean) = updatePurchaseButtonLayout()

    // The book and list position tapped last, kept while its viewer is open.
    var standbyCheckedBook: Pair<String, Int>? = null

    override fun setStandbyCheckedBookPosition(bookId: String, position: Int) {
        standbyCheckedBook = bookId to position
    }

    override fun sendClose() = _forceFinishEvent.setEvent(UiEvent.ForceFinish)

    override fun onCampaignTextClicked() = showCurrentRewardInfo()

    /**
     * Re-emits the sort-bar event with the current sort.
     */
    override fun setSortTypeSelectionOpen() = updateSortType(null)

    /**
     * Returns the list built by initGarriFen, not the periodic pagedList.
     */
    override fun getPagedBooks(): LiveData<PagedList<Book>>? = bookPagedList()

    override fun setDefaultSortType() = updateSortType(BookSortType.VOLUME)

    /**
     * False before any loading event; reading it does not consume the event.
     */
    override val isLoading: Boolean
        get() = _updateLoadingState.value?.peekContent() == true

    override fun startLoading() = _updateLoadingState.setEvent(true)

    companion object {
        // Cap on the selection enforced by updatePurchaseBookInfo and checkAllPeriodicItems.
        private const val MAXIMUM_BULK_PURCHASE_ITEMS_ALLOWED = 100
    }
}
