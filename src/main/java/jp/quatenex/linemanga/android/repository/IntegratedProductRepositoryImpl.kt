/*
 * Wraps the book, product, push-notification, subscription, periodic and promotion APIs in Flows,
 * mostly through singleEmitOnIOThread blocks. Many requests catch HttpException and pass it to
 * handleEbjRedirectOrRethrow with RedirectBookOrProductError. That helper's lambda receives the
 * parsed redirect error and repeats the request with its newProductId or newBookId.
 * saveProductInfo chains fetchIntegratedProductInfo and fetchBookThumbnailsList into one emitted
 * pair. Balloon-message exposure per product and item type is stored and read through
 * NotificationPopupRealmDao.
 */
package jp.quatenex.linemanga.android.repository

import javax.inject.Inject
import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.api.GarriFenApi2
import jp.quatenex.linemanga.android.api.IntegratedProductApi2
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.api.PushNotificationApi2
import jp.quatenex.linemanga.android.api.SubscriptionApi2
import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.IntegratedProductNoticeResponse
import jp.quatenex.linemanga.android.data.BookDetail
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.IntegratedProductInfo
import jp.quatenex.linemanga.android.data.IntegratedProductNotice
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookList
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductPersonal
import jp.quatenex.linemanga.android.data.integratedproduct.PushNotificationStatus
import jp.quatenex.linemanga.android.database.realmdao.NotificationPopupRealmDao
import jp.quatenex.linemanga.android.database.redirect.RedirectRecordManager
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class IntegratedProductRepositoryImpl @Inject constructor(
        internal val integratedProductApi: IntegratedProductApi2,
        internal val bookApi: BookApi2,
        private val periodicApi: PeriodicApi,
        internal val pushNotificationApi: PushNotificationApi2,
        internal val subscriptionApi: SubscriptionApi2,
        private val garriFenApi: GarriFenApi2,
        internal val notificationPopupRealmDao: NotificationPopupRealmDao
) : IntegratedProductRepository {
    /**
     * Book detail is requested with both numeric arguments set to zero. On a redirect, the retry
     * uses the error's newBookId and falls back to the original bookId when newBookId is null.
     */
    override fun getIntegratedProduct(bookId: String) = singleEmitOnIOThread {
        try {
            bookApi.getBookDetail2(bookId, 0, 0).result
        } catch (e: HttpException) {
            handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { result ->
                bookApi.getBookDetail2(result.newBookId ?: bookId, 0, 0).result
            }
        }
    }

    override fun registerPushNotification(productId: String): Flow<PushNotificationStatus>
            = singleEmitOnIOThread { pushNotificationApi.postAlarmOnIntegratedProductNew(productId).result }

    override fun getPersonalInfo(productId: String?, bookId: String?): Flow<IntegratedProductPersonal>
            = singleEmitOnIOThread {
        try {
            integratedProductApi.getIntegratedProductPersonalInfo(productId = productId, bookId = bookId).result
        } catch (e: HttpException) {
            // Unlike getIntegratedProduct, the retry passes the redirect's ids exactly as given,
            // so a null newBookId is sent as null rather than replaced by the original bookId.
            handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { result ->
                integratedProductApi.getIntegratedProductPersonalInfo(
                        productId = result.newProductId,
                        bookId = result.newBookId
                ).result
            }
        }
    }

    /**
     * The API response is discarded, and Unit is emitted only to signal that the call completed.
     */
    override fun registerSubscription(productId: String): Flow<Unit>
            = singleEmitOnIOThread { subscriptionApi.createOrUpdateIntegratedProduct(productId); Unit }

    override fun addItem(
            itemType: ItemType,
            productId: String
    ): Flow<Unit> = singleEmitOnIOThread {
        // isItemOwned reads the flag that this call writes, keyed by the same productId and
        // itemType pair.
        NotificationPopupRealmDao.saveBalloonMessageExposed(productId, itemType)
    }

    override fun saveProductInfo(newProductInfo: IntegratedProductInfo?, productId: String?, bookId: String?)
            = flow<Pair<IntegratedProductInfo, List<BookThumbnails>>?> {
        // When no info is passed in, it is fetched with forceRequest true, which is sent as
        // receiveGiftTicket. If that fetch returns null, the flow completes without emitting
        // anything.
        val info = newProductInfo ?: fetchIntegratedProductInfo(productId, bookId, true) ?: return@flow
        // Without a book id there is nothing to fetch thumbnails for.
        emit(info to (bookId?.let { fetchBookThumbnailsList(it) } ?: emptyList()))
    }

    /**
     * Both a null result and a missing bookList collapse to an empty list, so callers never see
     * null here.
     */
    internal suspend fun fetchBookThumbnailsList(bookId: String) = try {
        bookApi.getBookThumbnailsList(bookId).result?.bookList ?: emptyList()
    } catch (e: HttpException) {
        handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { result ->
            if (!result.validateNewBookId(bookId)) return@handleEbjRedirectOrRethrow emptyList()
            val newBookId = result.newBookId ?: return@handleEbjRedirectOrRethrow emptyList()
            bookApi.getBookThumbnailsList(newBookId).result?.bookList ?: emptyList()
        }
    }

    private suspend fun fetchIntegratedProductInfo(
            productId: String?,
            bookId: String?,
            forceRequest: Boolean
    ): IntegratedProductInfo? {
        // Either id alone is enough, and both may be sent together.
        require(!(productId == null && bookId == null)) { "At least one of productId and bookId must be non-null." }
        val response = try {
            integratedProductApi.getIntegratedProductDetail2(
                    productId = productId,
                    bookId = bookId,
                    receiveGiftTicket = forceRequest
            )
        } catch (e: HttpException) {
            handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { result ->
                integratedProductApi.getIntegratedProductDetail2(
                        productId = result.newProductId,
                        bookId = result.newBookId,
                        receiveGiftTicket = forceRequest
                )
            }
        }
        // A null result gives null, which makes saveProductInfo end without an emission.
        return response.result?.toIntegratedProductInfo()
    }

    override fun unregisterSubscription(productId: String): Flow<Unit> = singleEmitOnIOThread {
        subscriptionApi.deleteIntegratedProduct(productId)
        Unit
    }

    override fun isItemOwned(
            itemType: ItemType,
            productId: String
    ): Flow<Boolean> = singleEmitOnIOThread {
        NotificationPopupRealmDao.isBalloonMessageExposed(productId, itemType)
    }

    override fun unregisterPushNotification(productId: String): Flow<PushNotificationStatus> = singleEmitOnIOThread {
        pushNotificationApi.postAlarmOffIntegratedProductNew(productId).result
    }

    override fun getBookList(
            productId: String?,
            bookId: String?
    ): Flow<IntegratedBookList> = singleEmitOnIOThread {
        // response becomes null when the redirect lambda rejects the new ids, and that null leads
        // to the IllegalStateException at the end of the block.
        val response = try {
            bookApi.getBookDefaultListNew(productId, bookId)
        } catch (e: HttpException) {
            handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { error ->
                if (productId != null && !error.validateNewProductId(productId)) {
                    return@handleEbjRedirectOrRethrow null
                }
                if (bookId != null && !error.validateNewBookId(bookId)) {
                    return@handleEbjRedirectOrRethrow null
                }
                val newProductId = error.newProductId
                val newBookId = error.newBookId
                // Record that the old book id now points to the new one
                if (bookId != null && newBookId != null) {
                    RedirectRecordManager.addRecords(newBookId, listOf(bookId))
                }
                bookApi.getBookDefaultListNew(newProductId, newBookId)
            }
        }
        // The exception message includes both requested ids, even when one of them is null.
        response?.result ?: throw IllegalStateException("No book list for $productId / $bookId")
    }

    /**
     * Emits the raw detail result with receiveGiftTicket false, without converting it to
     * IntegratedProductInfo the way fetchIntegratedProductInfo does.
     */
    override fun fetchRelatedProducts(productId: String?, bookId: String?) = singleEmitOnIOThread {
        try {
            integratedProductApi.getIntegratedProductDetail2(productId = productId, bookId = bookId, receiveGiftTicket = false).result
        } catch (e: HttpException) {
            handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { result ->
                integratedProductApi.getIntegratedProductDetail2(productId = result.newProductId, bookId = result.newBookId, receiveGiftTicket = false).result
            }
        }
    }

    override fun getPromotionCampaign(productId: String): Flow<PromotionCampaignInfo>
            = singleEmitOnIOThread {
                // The result map is keyed by productId, and a missing result or a missing key
                // throws NullPointerException inside the flow.
                garriFenApi.getPromotionInfoList2(RequestBodyPromotionInfoList(listOf(productId))).result!![productId]!!
            }

    /**
     * A null response or null result throws NullPointerException, and there is no redirect retry
     * here.
     */
    override fun getBookDetail(bookId: String): Flow<BookDetail>
            = singleEmitOnIOThread { periodicApi.getBookDetail3(bookId)!!.result!! }

    override fun getProductNotices(productId: String): Flow<List<IntegratedProductNotice>> = singleEmitOnIOThread {
        // A null result or null notices list is emitted as an empty list.
        integratedProductApi.getNoticeList(productId).result?.notices ?: emptyList()
    }

    /**
     * Fetches personal info with redirect handling that prefers the product id and keeps the other
     * id unchanged on retry.
     */
    @Throws(IllegalArgumentException::class)
    suspend fun fetchIntegratedProductPersonalInfo(productId: String?,
                                                   bookId: String?): IntegratedProductPersonal {

        require(productId != null || bookId != null) { "At least one of productId and bookId must be non-null." }

        val integratedProductPersonalInfoApiResponse = try {
           integratedProductApi.getIntegratedProductPersonalInfo(productId, bookId)
        } catch (e: HttpException) {
            // Retries with the redirected id when the server reports a moved book or product.
            e.handleEbjRedirectOrRethrow<ApiResponse2<IntegratedProductPersonal>, RedirectBookOrProductError> {
                // The product branch wins whenever productId is non-null and validates. For
                // example, if it validates but newProductId is null, the result is null and the
                // book branch is never tried.
                if (productId != null && validateNewProductId(productId)) {
                    newProductId?.let { newProductId ->
                        integratedProductApi.getIntegratedProductPersonalInfo(newProductId, bookId)
                    }
                } else if (bookId != null && validateNewBookId(bookId)) {
                    newBookId?.let { newBookId ->
                        integratedProductApi.getIntegratedProductPersonalInfo(productId, newBookId)
                    }
                } else {
                    null
                }
            }
        }

        return integratedProductPersonalInfoApiResponse
            .result
            .run {
                // Drops visit-history entries whose id equals the requested productId, not a
                // redirected one. For example, history [p1, p2] with productId p1 leaves [p2]. A
                // null history stays null.
                copy(visitHistory = visitHistory?.filterNot { it.id == productId })
            }
    }


    /**
     * Emits the notice list once the flow is collected. A failed redirect check yields a null
     * response inside the redirect helper.
     */
    private suspend fun fetchNoticeList(productId: String) = flow {
        val noticeListResponse = try {
            integratedProductApi.getNoticeList(productId)
        } catch (e: HttpException) {
            e.handleEbjRedirectOrRethrow<IntegratedProductNoticeResponse, RedirectBookOrProductError> {
                if (validateNewProductId(productId)) {
                    newProductId?.let { newProductId ->
                        integratedProductApi.getNoticeList(newProductId)
                    }
                } else {
                    null
                }
            }
        }
        // A missing result or missing notices list is emitted as an empty list.
        emit(noticeListResponse.result?.notices ?: emptyList())
    }


    /**
     * Returns null when the response or its result is null. It also returns null when the
     * redirect's new book id fails validation or is absent.
     */
    private suspend fun fetchPeriodicBookDetailNew(bookId: String): BookDetail? {

        val periodicBookDetailResult = try {
            periodicApi.getBookDetail3(bookId)
        } catch (e: HttpException) {
            e.handleEbjRedirectOrRethrow<ApiResponse2<BookDetail>?, RedirectBookOrProductError> {
                // Only the book id is checked, because this API takes no product id.
                if (validateNewBookId(bookId)) {
                    newBookId?.let { newBookId ->
                        periodicApi.getBookDetail3(newBookId)
                    }
                }
                else {
                    null
                }
            }
        }

        return periodicBookDetailResult?.result
    }


    /**
     * Uses getPromotionInfoList, not the getPromotionInfoList2 call that getPromotionCampaign
     * makes.
     */
    private suspend fun getPromotionInfo(productId: String): PromotionCampaignInfo? {
        val promotionInfoListApiResponseResult =
            garriFenApi.getPromotionInfoList(RequestBodyPromotionInfoList(listOf(productId))).result
        val promotionInfo = promotionInfoListApiResponseResult[productId]
        // Info is returned only when its apply flag is true. Missing info or a false flag both
        // give null.
        return promotionInfo?.takeIf { it.apply }
    }
}
