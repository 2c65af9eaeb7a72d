/*
 * Builds the product detail Compose screen for a fragment. It passes in the fragment's view model
 * and broadcast manager and wires each screen callback to a handler object that acts on the
 * fragment or the Compose view. Handlers are created inside remembered lists indexed by case
 * number, and each callback lambda forwards its arguments to one list entry. Back presses, the
 * GarriFen bulk purchase launch and errors do not go through these lists and are handled directly
 * here.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import app.productdetail.callbacks.ComposeUriOpener
import app.productdetail.callbacks.ProductDetailBookHandler
import app.productdetail.callbacks.ProductDetailEventHandler
import app.productdetail.callbacks.ProductDetailEventHandler2
import app.productdetail.callbacks.ProductDetailLazyAction
import app.productdetail.callbacks.ProductDetailNavigator
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailScreen
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.GarriFenActivity

class ProductDetailScreenContent(
    private val fragment: ProductDetailFragment,
    private val view: ComposeView
) {

    @Composable
    operator fun invoke() {
        // The view model is read from the fragment on every composition and passed to the screen
        // unchanged.
        val vm = fragment.productDetailViewModel
        // Each handler list sits in remember keyed on what it captures, so recomposition reuses
        // the instances. The handlers take untyped arguments; each screen callback passes its
        // arguments on to the handler case that does that job, so keep each case number with its
        // own callback when moving or adding callbacks.
        val eh = remember(fragment) { (0..28).map { ProductDetailEventHandler(fragment, it) } }
        // eh2 holds cases 0 to 5. Indexing past a list's last case throws
        // IndexOutOfBoundsException, so a new callback needs its list's range widened first.
        val eh2 = remember(fragment) { (0..5).map { ProductDetailEventHandler2(fragment, it) } }
        val lazyAction = remember(fragment) { (0..9).map { ProductDetailLazyAction(fragment, it) } }
        val navigator = remember(fragment) { (0..1).map { ProductDetailNavigator(fragment, it) } }
        val bookHandler = remember(fragment) { (0..1).map { ProductDetailBookHandler(fragment, it) } }
        // The URI openers are keyed on the ComposeView rather than the fragment, so they are
        // rebuilt only when a different view hosts this content.
        val uriOpener = remember(view) { (0..1).map { ComposeUriOpener(view, it) } }
        // goToBookViewerFromScheme below gives eh2[0] the product id before the book id, the
        // reverse of the order the callback receives them. onError is one remembered
        // ProductDetailErrorHandler rather than a list entry.
        ProductDetailScreen(
            viewModel = vm,
            localBroadcastManager = fragment.localBroadcastManager,
            onBackButtonClick = { fragment.onBackPressed() },
            onShareClick = { eh[7](it) },
            onUpdateSubscribe = { lazyAction[6]() },
            onNotificationPermissionSettingClick = { enable, unauthorized -> eh2[4](enable, unauthorized) },
            onAuthorClick = { authorId, authorName -> eh2[5](authorId, authorName) },
            onDetailInfoClick = { productId, bookId, info, ids -> navigator[1](productId, bookId, info, ids) },
            onNoticeClick = { eh[20](it) },
            onGenkaitoppaBannerClick = { uriOpener[0](it) },
            onImageCampaignClick = { uriOpener[1](it) },
            onRankingClick = { eh[22](it) },
            onPeriodicEpisodeItemClick = { type, book -> eh2[3](type, book) },
            onStoreEpisodeItemClick = { bookHandler[0](it) },
            onReadClick = { eh[25](it) },
            onPurchaseClick = { eh[26](it) },
            onFreeCampaignReadClick = { eh[27](it) },
            onFreeCampaignPurchaseClick = { eh[28](it) },
            onThickSampleViewingClick = { eh[13](it) },
            onSampleViewingClick = { eh[17](it) },
            onAllEpisodeClick = { productId, product, ids, status -> navigator[0](productId, product, ids, status) },
            onSameSeriesShowAllClick = { eh[6](it) },
            onGarriFenClick = { _, periodicProductId ->
                if (periodicProductId.isNotEmpty()) {
                    // Runs only for a non-empty periodic product id, so a click with an empty one
                    // does nothing. The callback's first argument is ignored.
                    fragment.startActivity(GarriFenActivity.createIntentWithoutFailedBooks(fragment.requireContext(), periodicProductId, true))
                }
            },
            onImageBannerClick = { eh[21](it) },
            onCustomTagListClick = { eh[8](it) },
            onBottomProductClick = { eh[9](it) },
            onDailyFreeBarClick = { eh[18](it) },
            onGiftTicketClick = { lazyAction[4]() },
            onZeroPassClick = { eh[10](it) },
            onError = remember(fragment) { ProductDetailErrorHandler(fragment) },
            onPreloadAd = { eh[11](it) },
            onInitMovieReward = { eh[12](it) },
            goToBookViewer = { bookId, isNdlTarget -> eh2[1](bookId, isNdlTarget) },
            goToBookViewerAfterPurchase = { eh[23](it) },
            goToBookViewerFromScheme = { bookId, productId -> eh2[0](productId, bookId) },
            goToStoreViewerAfterPurchase = { eh[14](it) },
            goToStoreBookDetail = { eh[15](it) },
            goToSampleViewer = { eh[16](it) },
            onFirstEpisodeReadClick = { bookHandler[1](it) },
            onChargeBoostItemClick = { eh[18](it) },
            backToHomeTab = { lazyAction[7]() },
            runTabIconAnimation = { eh[19](it) },
            onScreenLogEvent = { lazyAction[8]() },
        )
    }
}
