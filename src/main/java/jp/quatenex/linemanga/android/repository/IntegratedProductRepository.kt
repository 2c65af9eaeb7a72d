package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.BookDetail
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.IntegratedProductInfo
import jp.quatenex.linemanga.android.data.IntegratedProductNotice
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookList
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductPersonal
import jp.quatenex.linemanga.android.data.integratedproduct.PushNotificationStatus
import kotlinx.coroutines.flow.Flow

/**
 * Declares product, book list, related product, notice, campaign and book detail lookups,
 * ownership checks, and actions that subscribe, add items or toggle push notifications, all
 * returned as flows.
 */
interface IntegratedProductRepository {
    /**
     * The element type is a star projection, so collectors receive values only as Any? and must
     * cast them to use them as a specific type.
     */
    fun getIntegratedProduct(bookId: String): Flow<*>
    /**
     * Both ids are nullable here and in getBookList, fetchRelatedProducts and saveProductInfo, so
     * implementations must handle a missing id.
     */
    fun getPersonalInfo(productId: String?, bookId: String?): Flow<IntegratedProductPersonal>
    fun isItemOwned(itemType: ItemType, itemId: String): Flow<Boolean>
    fun getBookList(productId: String?, bookId: String?): Flow<IntegratedBookList>
    fun fetchRelatedProducts(
        productId: String?,
        bookId: String?
    ): Flow<*>
    /**
     * Each emission of Flow<Unit> carries no data, so a collector learns only whether the call
     * completed or threw.
     */
    fun registerSubscription(productId: String): Flow<Unit>
    fun addItem(itemType: ItemType, itemId: String): Flow<Unit>
    fun unregisterSubscription(productId: String): Flow<Unit>
    fun getProductNotices(productId: String): Flow<List<IntegratedProductNotice>>
    /**
     * Emits the product info (the given one, or fetched) paired with the book's thumbnails.
     */
    fun saveProductInfo(
        productInfo: IntegratedProductInfo?,
        productId: String?,
        bookId: String?
    ): Flow<Pair<IntegratedProductInfo, List<BookThumbnails>>?>
    /**
     * Unlike the subscription calls, push registration emits a PushNotificationStatus rather than
     * Unit.
     */
    fun registerPushNotification(productId: String): Flow<PushNotificationStatus>
    fun unregisterPushNotification(productId: String): Flow<PushNotificationStatus>
    fun getPromotionCampaign(productId: String): Flow<PromotionCampaignInfo>
    fun getBookDetail(bookId: String): Flow<BookDetail>
}
