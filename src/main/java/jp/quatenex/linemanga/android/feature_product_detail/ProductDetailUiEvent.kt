/*
 * Declares the closed set of one-shot event types the product detail screen handles. Because the
 * class is sealed, a when over these events can be exhaustive without an else branch. Most events
 * carry the data the handler needs, such as ids, books, a throwable or ad info. Three are data
 * objects with no payload.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.reward.PreloadAdInfo

// One-shot events of the product detail screen: queued in ProductDetailUiState.events and removed by the
// screen once handled.
sealed class ProductDetailUiEvent {
    /**
     * The two flags are independent, so either alarm switch, or both, can be reported as off.
     */
    data class RequireNotificationPermission(val osAlarmOff: Boolean, val appAlarmOff: Boolean) : ProductDetailUiEvent()
    data class ShowSharePopup(val productId: String) : ProductDetailUiEvent()
    data object ShowTutorialPopup : ProductDetailUiEvent()
    data class ShowGiftTicketReceivePopup(val currentCount: Int) : ProductDetailUiEvent()
    /**
     * This event carries no cause, unlike Error below, which keeps the throwable.
     */
    data object NetworkError : ProductDetailUiEvent()
    data class Error(val throwable: Throwable) : ProductDetailUiEvent()
    data class RequestPreloadAd(val preloadAdInfo: PreloadAdInfo) : ProductDetailUiEvent()
    data class InitializeMovieReward(val periodicProduct: Product) : ProductDetailUiEvent()
    /**
     * The flag lets the handler open the viewer with or without a transition animation.
     */
    data class GoToBookViewer(val bookId: String, val enableTransitionAnimation: Boolean) : ProductDetailUiEvent()
    data object RunSubscribeAnimation : ProductDetailUiEvent()
    data class GoToBookViewerAfterPurchase(val book: Book) : ProductDetailUiEvent()
    /**
     * Carries the product id as well as the book id.
     */
    data class GoToBookViewerFromScheme(val bookId: String, val productId: String) : ProductDetailUiEvent()
    data class GoToStoreViewerAfterPurchase(val bookShelfItem: BookShelfItem) : ProductDetailUiEvent()
    data class GoToStoreBookDetail(val bookId: String) : ProductDetailUiEvent()
    data class GoToSampleViewer(val book: Book) : ProductDetailUiEvent()
    data class NoDistributionStatus(val distributionStatus: IntegratedProductDistributionStatus) : ProductDetailUiEvent()
}
