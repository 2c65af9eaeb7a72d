/*
 * Drives a product detail screen that joins a periodic product and a store product under two tabs,
 * publishing everything the screen shows through LiveData and one-shot event holders. loadProduct
 * is the main path: it fetches the product detail, the episode list and the personal info, then
 * picks one of three outcomes. Those are a not-distributed notice, fully built UI models, or an
 * error flag. Every fetch retries itself with the new ids when the server answers with a redirect
 * error. The selected tab, the per-tab popup flags and the pending viewer id are shared mutable
 * state that the load, tab and popup methods read and overwrite, and currentDetailResult stays
 * null until a full load has succeeded.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.api.BookApi
import jp.quatenex.linemanga.android.api.GarriFenApi
import jp.quatenex.linemanga.android.api.IntegratedProductApi
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.api.response.IntegratedBookListResponse
import jp.quatenex.linemanga.android.api.response.IntegratedProductDetailResponse
import jp.quatenex.linemanga.android.api.response.IntegratedProductPersonalResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.CampaignType
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.network.ApiResult
import jp.quatenex.linemanga.android.network.apiResultSync
import jp.quatenex.linemanga.android.network.handleFailureInDefault
import jp.quatenex.linemanga.android.network.map
import jp.quatenex.linemanga.android.repository.AppSharedPreferenceRepository
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Work launched on viewModelScope resumes on the main thread, so the LiveData values are set
 * directly; only the network calls are moved to Dispatchers.IO.
 */
@Suppress("LongParameterList")
class IntegratedProductDetailViewModel(
    private val integratedProductApi: IntegratedProductApi,
    private val periodicApi: PeriodicApi,
    private val bookApi: BookApi,
    internal val garriFenApi: GarriFenApi,
    private val appSharedPreferenceRepository: AppSharedPreferenceRepository,
    stateHandle: SavedStateHandle
) : ViewModel() {

    internal val productId: String? = stateHandle["product_id"]
    internal val bookId: String? = stateHandle["book_id"]
    /**
     * Consumed at most once by initIfNeededAction and dropped after a failed full load, so a stale
     * id cannot open a viewer later.
     */
    private var openViewerId: String? = stateHandle["open_viewer_id"]
    /**
     * Defaults to true when the saved state has no entry, and it decides which product counts as
     * the current tab in buildDistributionStatus.
     */
    internal val fromPeriodic: Boolean = stateHandle["from_periodic"] ?: true
    internal val openBookDetail: Boolean = stateHandle["open_book_detail"] ?: false

    /**
     * Chooses which product currentProductId returns; loadProduct overwrites it with the loaded
     * list's productInfo.isPeriodic, and onTabSelected with the user's choice.
     */
    internal var periodicTabSelected: Boolean = true

    // The initial popup is shown at most once per tab
    private var periodicPopupShown: Boolean = false
    private var storePopupShown: Boolean = false
    val isInitialLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds an empty string rather than null when the server reports no last read book.
     */
    val lastReadBookId: MutableLiveData<String> = MutableLiveData()

    val productDetailUiModel: MutableLiveData<IntegratedProductDetailUiModel> = MutableLiveData()
    val tabsStatus: MutableLiveData<IntegratedBookListResponse.TabsStatus?> = MutableLiveData()
    val episodeUiModel: MutableLiveData<IntegratedProductEpisodeUiModel?> = MutableLiveData()
    val personalInfoUiModel: MutableLiveData<IntegratedProductPersonalInfoUiModel> =
        MutableLiveData()
    val distributionUiModel: MutableLiveData<IntegratedProductDistributionUiModel?> =
        MutableLiveData()
    val uiEvents: MutableEventLiveData<IntegratedProductDetailUiEvent> = MutableEventLiveData()
    val messageEvents: MutableEventLiveData<String> = MutableEventLiveData()
    /**
     * Receives the integrated result id each time reloadProduct finishes.
     */
    val openProductEvents: MutableEventLiveData<String> = MutableEventLiveData()

    val promotionInfo: MutableLiveData<PromotionCampaignInfo?> = MutableLiveData()

    /** True after a full load failed, false after one succeeded. */
    val isError: MutableLiveData<Boolean> = MutableLiveData()

    /** Action waiting for the sign-in screen's result; that result clears it. */
    internal var pendingAction: (() -> Unit)? = null

    internal val currentDetailResult: IntegratedProductDetailResponse.Result?
        get() = productDetailUiModel.value?.result

    /**
     * Resolves through the selected tab only, so the periodic tab with no periodic product gives
     * null even when a store product exists.
     */
    internal val currentProductId: String?
        get() {
            val result = currentDetailResult ?: return null
            return if (periodicTabSelected) result.periodicProduct?.id else result.storeProduct?.id
        }

    /**
     * Does nothing before a successful full load. The periodic tab, or a missing bookId from saved
     * state, searches by product id; the store tab with a bookId searches by that book id alone.
     */
    fun reloadProduct() {
        val targetProductId = currentProductId ?: return

        isLoading.value = true
        // Runs after the load, so it emits the new result id on success and the previous one on
        // failure.
        val endLoad: () -> Unit = {
            isLoading.value = false
            currentDetailResult?.id?.let { openProductEvents.setEvent(it) }
        }

        val targetBookId = bookId
        if (periodicTabSelected || targetBookId == null) {
            loadProduct(targetProductId, null, endLoad)
        } else {
            loadProduct(null, targetBookId, endLoad)
        }
    }

    /**
     * Switches the tab: loads the episode list of the chosen tab's product; when it is loaded the
     * tab's initial popup (without the gift ticket count) and the promotion follow.
     */
    fun onTabSelected(isPeriodic: Boolean) {
        val result = currentDetailResult ?: return
        // Must be set before loadEpisodeList is called, because currentProductId reads it to
        // choose the product.
        periodicTabSelected = isPeriodic
        isLoading.value = true
        loadEpisodeList(currentProductId, null, result, onTabSelectedCompleteAction(this, result, isPeriodic))
    }

    /**
     * Returns without touching isLoading when the selected tab has no product.
     */
    fun loadPromotion() {
        val product = if (periodicTabSelected) {
            currentDetailResult?.periodicProduct
        } else {
            currentDetailResult?.storeProduct
        }?.id ?: return

        isLoading.value = true
        val endLoad: () -> Unit = {
            isLoading.value = false
        }

        loadPromotionInfo(endLoad, product)
    }

    private fun loadPromotionInfo(endLoad: () -> Unit, promotionProductId: String) {
        viewModelScope.launch {
            // The qualified name selects the package-level function rather than this member,
            // passing the ViewModel so that function can publish its result.
            jp.quatenex.linemanga.android.ui.product.detail.loadPromotionInfo(
                endLoad, this@IntegratedProductDetailViewModel, promotionProductId
            )
        }
    }

    /**
     * On a failed request episodeUiModel keeps its previous value, but endLoad still runs so the
     * loading state is cleared.
     */
    fun loadEpisodeList(
        productIdToSearch: String?,
        bookIdToSearch: String?,
        detailResult: IntegratedProductDetailResponse.Result?,
        endLoad: () -> Unit
    ) {
        viewModelScope.launch {
            val bookListResult = withContext(Dispatchers.IO) {
                getBookListResult(productIdToSearch, bookIdToSearch)
            }.getOrNull()?.result

            if (bookListResult != null) {
                // The distribution status here uses fromPeriodic, not the selected tab.
                episodeUiModel.value = IntegratedProductEpisodeUiModel(
                    distributionStatus = buildDistributionStatus(detailResult, fromPeriodic),
                    bookListResult = bookListResult,
                    product = findPeriodicProduct(detailResult, bookListResult),
                    bmBar = buildBmBarUiModel(detailResult, bookListResult)
                )
                updateLastReadBookId(bookListResult.lastReadBookId)
            }

            endLoad()
        }
    }

    internal fun loadProduct(
        productIdToSearch: String?,
        bookIdToSearch: String?,
        endLoad: () -> Unit
    ) {
        viewModelScope.launch {
            // The three requests run one after another inside the same IO block, each following
            // its own redirects, and each failure becomes null below.
            val (detailResultOrNull, bookListResultOrNull, personalResultOrNull) =
                withContext(Dispatchers.IO) {
                    Triple(
                        getProductDetailResult(productIdToSearch, bookIdToSearch),
                        getBookListResult(productIdToSearch, bookIdToSearch),
                        getPersonalInfoResult(productIdToSearch, bookIdToSearch)
                    )
                }

            val detailResult = detailResultOrNull.getOrNull()?.result
            val bookListResult = bookListResultOrNull.getOrNull()?.result
            val personalResult = personalResultOrNull.getOrNull()?.result

            // Computed before the null check; with no detail both distributed flags are false.
            val distributionStatus = buildDistributionStatus(detailResult, fromPeriodic)

            // This branch wins whenever the detail loaded and the status reports the current tab
            // as not distributed, even if the other two requests failed, and it leaves isError
            // unchanged.
            if (detailResult != null &&
                (!distributionStatus.hasDistributedForCurrentTab())
            ) {
                distributionUiModel.value = IntegratedProductDistributionUiModel(
                    status = distributionStatus
                )
            } else if (detailResult != null && bookListResult != null && personalResult != null
            ) {
                distributionUiModel.value = IntegratedProductDistributionUiModel(
                    status = null
                )
                isError.value = false

                val representativeProduct = detailResult.getRepresentativeProduct()
                val tabs = bookListResult.getTabsStatus()
                val thumbnailProduct = detailResult.getThumbnailProduct()
                // Falls back to an empty name when there is no representative product.
                val representativeProductName = representativeProduct?.name ?: ""

                val notice = detailResult.notice

                // Example: an image banner makes both text campaigns null. Without one, text
                // banners [STORE_DISCOUNT, PERIODIC] give primary PERIODIC and secondary
                // STORE_DISCOUNT. No campaign at all gives an all-null model.
                val campaignUiModel = detailResult.campaign?.let { productCampaign ->
                    val topBanner = productCampaign.imageBanner
                    // Text banners are only used when there is no image banner
                    val tabBanners = if (topBanner == null) {
                        productCampaign.textBanners
                    } else {
                        null
                    } ?: emptyList()

                    IntegratedProductCampaignUiModel(
                        imageCampaign = topBanner,
                        primaryTextCampaign = tabBanners.firstOrNull { textBanner ->
                            textBanner.type == CampaignType.PERIODIC
                        },
                        secondaryTextCampaign = tabBanners.firstOrNull { textBanner ->
                            when (textBanner.type) {
                                // STORE and STORE_DISCOUNT both qualify, and the first matching
                                // banner in list order is taken.
                                CampaignType.STORE, CampaignType.STORE_DISCOUNT -> true
                                else -> false
                            }
                        },
                    )
                } ?: IntegratedProductCampaignUiModel(
                    imageCampaign = null,
                    primaryTextCampaign = null,
                    secondaryTextCampaign = null
                )

                productDetailUiModel.value = IntegratedProductDetailUiModel(
                    result = detailResult,
                    thumbnailProductData = thumbnailProduct,
                    representativeProductName = representativeProductName,
                    notice = notice,
                    campaignUiModel = campaignUiModel
                )

                // Server tab flags are used as they are only when both products are distributed.
                // Otherwise hasTwoTabs is forced to false.
                tabsStatus.value = if (distributionStatus.hasDistributedForAll()) {
                    tabs
                } else {
                    // The elvis applies to the whole if expression, so null from the else branch
                    // turns into the copy with hasTwoTabs set to false.
                    null
                } ?: tabs.copy(hasTwoTabs = false)

                val firstPeriodicProduct = findPeriodicProduct(detailResult, bookListResult)
                val bmBarUiModel = buildBmBarUiModel(detailResult, bookListResult)

                episodeUiModel.value = IntegratedProductEpisodeUiModel(
                    distributionStatus = distributionStatus,
                    bookListResult = bookListResult,
                    product = firstPeriodicProduct,
                    bmBar = bmBarUiModel
                )

                personalInfoUiModel.value = IntegratedProductPersonalInfoUiModel(
                    personalResult.pushNotificationOn,
                    personalResult.subscriptionOn,
                    personalResult.visitHistory ?: emptyList()
                )

                // The tab follows the type of the product the list was loaded for, replacing
                // whatever tab was selected before the load.
                periodicTabSelected = bookListResult.productInfo.isPeriodic

                // && binds tighter than ||, so this reads as (store tab and store popup not shown)
                // or (periodic tab and periodic popup not shown).
                if (!periodicTabSelected && !storePopupShown || periodicTabSelected && !periodicPopupShown) {
                    showInitialPopup(
                        detailResult,
                        periodicTabSelected,
                        true
                    )
                } else {
                    // Once the tab's initial popup has been shown, a reload surfaces only the gift
                    // ticket popup, and only when the detail has a gift ticket.
                    detailResult.giftTicket?.let { giftTicket ->
                        uiEvents.setEvent(
                            IntegratedProductDetailUiEvent.ShowGiftTicketPopup(
                                giftTicket.currentCountChanged
                            )
                        )
                    }
                }

                updateLastReadBookId(bookListResult.lastReadBookId)
            } else {
                isError.value = true
                handleFailureInDefault(
                    detailResultOrNull.failureOrNull(),
                    bookListResultOrNull.failureOrNull(),
                    personalResultOrNull.failureOrNull()
                )

                // Dropped on failure so that initIfNeededAction cannot later open a viewer for a
                // product that failed to load.
                openViewerId = null
            }

            endLoad()
        }
    }

    /**
     * Returns null without a detail result or when the list is not periodic. Example: a first book
     * that is readingRestricted with sellingPrice 100 and allowCharge false gives a bar with
     * firstBook null.
     */
    internal fun buildBmBarUiModel(
        detailResult: IntegratedProductDetailResponse.Result?,
        bookListResult: IntegratedBookListResponse.Result
    ): IntegratedProductBmBarUiModel? {
        if (detailResult == null) return null
        val isPeriodic = bookListResult.productInfo.isPeriodic
        // The bar belongs to a periodic product; without one there is no bar.
        val periodicProduct = detailResult.periodicProduct?.takeIf { isPeriodic } ?: return null
        val giftTicket = detailResult.giftTicket?.takeIf { isPeriodic }
        // Offer the first episode only when it has not been read yet and can be opened
        val firstBook = if (bookListResult.productInfo.isPeriodic && !bookListResult.hasLastRead()) {
            // A book that was already read makes hasLastRead true, so no first episode is offered.
            bookListResult.bookList.firstOrNull()?.takeIf { book ->
                !(book.readingRestricted && book.sellingPrice > 0 && !book.allowCharge)
            }
        } else {
            null
        }
        return IntegratedProductBmBarUiModel(periodicProduct, giftTicket, firstBook)
    }

    /**
     * A flag is true only when that product exists and reports hasDistributed; a null detail gives
     * false for both.
     */
    internal fun buildDistributionStatus(
        detailResult: IntegratedProductDetailResponse.Result?,
        isFromPeriodic: Boolean
    ): IntegratedProductDistributionStatus {
        val periodicDistributed = detailResult?.periodicProduct?.hasDistributed() == true
        val storeDistributed = detailResult?.storeProduct?.hasDistributed() == true
        return IntegratedProductDistributionStatus(isFromPeriodic, periodicDistributed, storeDistributed)
    }

    /**
     * Gives the detail's periodic product only when the loaded list is periodic; a store list
     * yields null even if a periodic product exists.
     */
    internal fun findPeriodicProduct(
        detailResult: IntegratedProductDetailResponse.Result?,
        bookListResult: IntegratedBookListResponse.Result
    ): Product? {
        if (detailResult == null) return null
        val isPeriodic = bookListResult.productInfo.isPeriodic
        return detailResult.periodicProduct?.takeIf { isPeriodic }
    }

    /**
     * Follows at most one redirect, and only when validateNewBookId accepts the new id for
     * targetBookId; the retried result is returned as it is, failure included.
     */
    private suspend fun getBookDetail(targetBookId: String): ApiResult<BookDetailResult> {
        val bookDetail = bookApi.getBookDetail(targetBookId, 0, 0)
        val result = bookDetail.apiResultSync()
        if (result.isFailure && result.failureOrNull()?.containRedirectError() == true) {
            val redirectError = result.failureOrNull()?.rawData
                ?.getTypedErrorResponse(RedirectBookOrProductError::class.java)
            // If the error body cannot be parsed or validation fails, the original failure is
            // returned.
            if (redirectError != null && redirectError.validateNewBookId(targetBookId)) {
                return bookApi.getBookDetail(redirectError.getNewBookId(), 0, 0).apiResultSync()
            }
        }
        return result
    }

    /**
     * Emits at most once per tab for this ViewModel instance, since the flag is set before the
     * event is sent.
     */
    internal fun showInitialPopup(
        detailResult: IntegratedProductDetailResponse.Result,
        isPeriodic: Boolean,
        withGiftTicket: Boolean
    ) {
        if (isPeriodic) {
            if (periodicPopupShown) return
            periodicPopupShown = true
        } else {
            if (storePopupShown) return
            storePopupShown = true
        }
        val id = detailResult.id
        // The count is 0 when withGiftTicket is false or the detail has no gift ticket.
        val giftTicketCount = if (withGiftTicket) {
            detailResult.giftTicket?.currentCountChanged ?: 0
        } else {
            0
        }
        uiEvents.setEvent(IntegratedProductDetailUiEvent.ShowInitialPopup(isPeriodic, id, giftTicketCount))
    }

    /** Asks the screen to open the store detail of the book. */
    internal fun openStoreBookDetail(bookId: String) {
        uiEvents.setEvent(IntegratedProductDetailUiEvent.GoToStoreBookDetail(bookId))
    }

    /**
     * The comparison uses the raw argument. Example: a stored "" and a null argument compare as
     * different, so "" is set again and observers see a new value.
     */
    internal fun updateLastReadBookId(readBookId: String?) {
        if (lastReadBookId.value != readBookId) {
            lastReadBookId.value = readBookId ?: ""
        }
    }

    // Each of the following requests is retried with the new ids when the server answers with a redirect error
    internal suspend fun getBookListResult(
        productIdToSearch: String?,
        bookIdToSearch: String?
    ): ApiResult<IntegratedBookListResponse> {
        // Null ids are sent as empty strings. A redirect whose body cannot be parsed recurses with
        // null ids, so the next request also sends empty strings.
        val result = integratedProductApi.getBookDefaultList(productIdToSearch.orEmpty(), bookIdToSearch.orEmpty())
            .apiResultSync()
        if (result.isFailure && result.failureOrNull()?.containRedirectError() == true) {
            val redirectError = result.failureOrNull()?.rawData
                ?.getTypedErrorResponse(RedirectBookOrProductError::class.java)
            // Recursion continues for as long as each answer is another redirect error.
            return getBookListResult(redirectError?.getNewProductId(), redirectError?.getNewBookId())
        }
        return result
    }

    internal suspend fun getPersonalInfoResult(
        productIdToSearch: String?,
        bookIdToSearch: String?
    ): ApiResult<IntegratedProductPersonalResponse> {
        val result = integratedProductApi.getIntegratedProductPersonalInfo(productIdToSearch.orEmpty(), bookIdToSearch.orEmpty())
            .apiResultSync()
        if (result.isFailure && result.failureOrNull()?.containRedirectError() == true) {
            val redirectError = result.failureOrNull()?.rawData
                ?.getTypedErrorResponse(RedirectBookOrProductError::class.java)
            return getPersonalInfoResult(redirectError?.getNewProductId(), redirectError?.getNewBookId())
        }
        return result
    }

    internal suspend fun getProductDetailResult(
        productIdToSearch: String?,
        bookIdToSearch: String?
    ): ApiResult<IntegratedProductDetailResponse> {
        val result = integratedProductApi.getIntegratedProductDetail(productIdToSearch.orEmpty(), bookIdToSearch.orEmpty(), true)
            .apiResultSync()
        if (result.isFailure && result.failureOrNull()?.containRedirectError() == true) {
            val redirectError = result.failureOrNull()?.rawData
                ?.getTypedErrorResponse(RedirectBookOrProductError::class.java)
            return getProductDetailResult(redirectError?.getNewProductId(), redirectError?.getNewBookId())
        }
        return result
    }

    // Plays the charge boost animation only while it has not been marked as shown, then marks it.
    private fun checkAndTriggerChargeBoostFloatingAnimation() {
        viewModelScope.launch {
            val firstTimeBoostProvided = appSharedPreferenceRepository.observeBoolean().first()
            val data = currentDetailResult
            val isBoostEnabled = data?.chargeBoostItem?.isEnabled ?: false
            if (isBoostEnabled && !firstTimeBoostProvided) {
                uiEvents.setEvent(IntegratedProductDetailUiEvent.PlayChargeBoostFloatingAnimation)
                // Saved after the event, so the animation plays on this screen even if the save
                // does not complete.
                appSharedPreferenceRepository.saveBoolean(true)
            }
        }
    }

    /**
     * Clears the initial-loading flag only when it was true. It hands a pending viewer id to a
     * single load, emits the periodic product id as a message event and then loads the promotion
     * for the selected tab.
     */
    private fun initIfNeededAction() {
        if (isInitialLoading.value == true) {
            isInitialLoading.value = false
        }
        if (fromPeriodic) {
            val bookId = openViewerId
            if (bookId != null) {
                // Cleared before launching, so repeated calls cannot open the viewer twice; a
                // blank id is dropped without any request.
                openViewerId = null
                if (bookId.isNotBlank()) {
                    viewModelScope.launch {
                        loadBookAndOpenPeriodicViewerIfNeeded(bookId)
                    }
                }
            }
        }

        val selectedPeriodicEpisodeId = currentDetailResult?.periodicProduct?.id
        if (selectedPeriodicEpisodeId != null) {
            messageEvents.setEvent(selectedPeriodicEpisodeId)
        }

        loadPromotion()
    }

    private suspend fun loadBookAndOpenPeriodicViewerIfNeeded(bookId: String) {
        val book = withContext(Dispatchers.IO) {
            // Failures are logged and swallowed, so a failed or empty response sends no event.
            runCatching { periodicApi.getBookDetail2(bookId) }.onFailure { Timber.e(it) }.getOrNull()?.result?.book
        }
        if (book != null) {
            uiEvents.setEvent(IntegratedProductDetailUiEvent.GoToBookViewerAfterPurchase(book))
        }
    }

    /**
     * The event is sent even when the detail request failed, with a null book. isLoading is
     * cleared here although this method never sets it.
     */
    internal fun loadBookAndOpenStoreViewerIfNeeded(book: Book) {
        viewModelScope.launch {
            val newBook = withContext(Dispatchers.IO) {
                // Copy the integrated product info and products onto the returned book.
                getBookDetail(book.id).map {
                    it.result.integratedProduct?.copyToBook(it.result.book)
                    // Attaches the response's product list to the book that is passed to the
                    // viewer.
                    it.result.book?.products = it.result.products
                    it.result.book
                }.getOrNull()
            }
            uiEvents.setEvent(IntegratedProductDetailUiEvent.GoToStoreViewerAfterPurchase(book = newBook))
            isLoading.value = false
        }
    }

    private suspend inline fun episodeListResponse(productId: String, bookId: String) =
        getBookListResult(productId, bookId)
}
