@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks

import android.net.Uri
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.SplashVideoScreen
import jp.quatenex.linemanga.android.data.GenkaitoppaBanner
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.MangaRewardIncentive
import jp.quatenex.linemanga.android.data.Present
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.ZeroPassTag
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfItem
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.bookshelf.GiftTicketListGenre
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.data.product_detail.RepresentativeProduct
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.search.StatusIcon
import jp.quatenex.linemanga.android.feature_bookshelf.ReadProductLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfButton
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductScreen
import jp.quatenex.linemanga.android.feature_bookshelf.component.BalloonAllowPosition
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductListTitle
import jp.quatenex.linemanga.android.feature_bookshelf.component.balloonText
import jp.quatenex.linemanga.android.feature_bookshelf.component.readProductRecommendFooter
import jp.quatenex.linemanga.android.feature_bookshelf.component.readProductRecommendItem
import jp.quatenex.linemanga.android.feature_bookshelf.series.ProductGridItem
import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinList
import jp.quatenex.linemanga.android.feature_mymenu.LaboScreen
import jp.quatenex.linemanga.android.feature_mymenu.LaboViewModel
import jp.quatenex.linemanga.android.feature_mymenu.ReceivePresentDialog
import jp.quatenex.linemanga.android.feature_mymenu.giftTicketEmptyView
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BuyHistoryUIModel
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.bookHistoryButton
import jp.quatenex.linemanga.android.feature_original.indies.indiesItem
import jp.quatenex.linemanga.android.feature_product_detail.GenkaitoppaCampaignBanner
import jp.quatenex.linemanga.android.feature_product_detail.MangaRewardProgressBalloon
import jp.quatenex.linemanga.android.feature_product_detail.MangaRewardProgressInfo
import jp.quatenex.linemanga.android.feature_product_detail.MangaRewardProgress
import jp.quatenex.linemanga.android.feature_product_detail.OverlayThumbnail
import jp.quatenex.linemanga.android.feature_product_detail.CouponNoticeItem
import jp.quatenex.linemanga.android.feature_product_detail.AuthorText
import jp.quatenex.linemanga.android.feature_product_detail.TitleText
import jp.quatenex.linemanga.android.feature_product_detail.notice.ProductDetailNoticeView
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.GenderSelectButton
import jp.quatenex.linemanga.android.feature_recommend.home.dialog.RecommendGenderSelectDialog
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendListViewModel2
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.hiddenRecommendListScreen
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassBanner
import jp.quatenex.linemanga.android.feature_search.SearchHistoryScreen
import jp.quatenex.linemanga.android.feature_search.SearchHistoryViewModel
import jp.quatenex.linemanga.android.feature_viewer.dialog.Setting
import jp.quatenex.linemanga.android.feature_viewer.dialog.ViewerTutorialDialogScreen
import jp.quatenex.linemanga.android.ui_core.compose.util.observeScrollState
import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender

/**
 * Shared callback: most cases re-invoke a composable with the stored arguments,
 * the composer and the updated changed flags; case 24 handles a product click.
 */
class ScreenActionLambda(
    private val payload: Any?,
    private val handler: Any?,
    private val changedBits: Int,
    private val caseIndex: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Takes the handler before the payload but stores both in the same fields as the primary
     * constructor. Only a Function1 handler is accepted here, so a callback built this way can
     * only be used by cases that cast the handler to a one-argument function.
     */
    constructor(
        handler: Function1<*, *>,
        payload: Any?,
        changedBits: Int,
        caseIndex: Int
    ) : this(payload, handler, changedBits, caseIndex)

    /**
     * For every composable case, first must be the current Composer and second is ignored. Only in
     * case 24 are both arguments data: first is the clicked Product and second its Int position.
     * If caseIndex does not match the stored types, the matching cast throws ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Every branch returns Unit, so invoke yields Unit whenever it completes without throwing.
        when (caseIndex) {
            0 -> {
                // Bit 0 is set before the stored flags are passed on, so the re-invoked composable
                // treats the call as forced. updateChangedFlags then adjusts the remaining
                // per-parameter bits.
                AddToBookshelfByProductScreen(
                    payload as AddToBookshelfByProductItem,
                    handler as (String) -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            1 -> {
                AddToBookshelfButton(
                    payload as AddToBookshelfItem,
                    handler as (String) -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            2 -> {
                ViewerTutorialDialogScreen(
                    payload as Setting,
                    handler as () -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            3 -> {
                SplashVideoScreen(
                    payload as Uri,
                    handler as () -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            4 -> {
                balloonText(
                    payload as String,
                    handler as BalloonAllowPosition,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            5 -> {
                ReadProductListTitle(
                    payload as StatusIcon,
                    handler as String,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            6 -> {
                readProductRecommendFooter(
                    payload as () -> Unit,
                    handler as ReadProductLogSender,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            7 -> {
                readProductRecommendItem(
                    payload as BookshelfRecommendItem,
                    handler as (BookshelfRecommendItem) -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            8 -> {
                // The handler is cast to (Any?) -> Unit, so the callback's parameter type is not
                // checked here.
                observeScrollState(
                    payload as ScrollableState,
                    handler as (Any?) -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            9 -> {
                GenderSelectButton(
                    payload as Gender,
                    handler as () -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            10 -> {
                ProductGridItem(
                    payload as Product,
                    handler as () -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            11 -> {
                // Because of type erasure this cast only checks that payload is a List. The
                // element type is never verified.
                BonusCoinList(
                    payload as List<Nothing>,
                    handler as LazyListState,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            12 -> {
                LaboScreen(
                    payload as LaboViewModel,
                    handler as () -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            13 -> {
                giftTicketEmptyView(
                    payload as GiftTicketListGenre,
                    handler as () -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            14 -> {
                ReceivePresentDialog(
                    payload as Present,
                    handler as () -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            15 -> {
                RecommendGenderSelectDialog(
                    payload as () -> Unit,
                    handler as (Gender) -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            16 -> {
                bookHistoryButton(
                    payload as BuyHistoryUIModel,
                    handler as () -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            17 -> {
                hiddenRecommendListScreen(
                    payload as HiddenRecommendListViewModel2,
                    handler as (Any?) -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            18 -> {
                indiesItem(
                    payload as IndiesProduct,
                    handler as (Int) -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            19 -> {
                ZeroPassBanner(
                    payload as ZeroPassTag,
                    handler as (String) -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            20 -> {
                GenkaitoppaCampaignBanner(
                    payload as GenkaitoppaBanner,
                    handler as (String) -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            21 -> {
                // Here the Modifier comes from payload and the data object from handler, the
                // reverse of most other cases.
                MangaRewardProgressBalloon(
                    payload as Modifier,
                    handler as MangaRewardIncentive,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            22 -> {
                MangaRewardProgress(
                    payload as MangaRewardProgressInfo,
                    handler as MutableTransitionState<Boolean>,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            23 -> {
                OverlayThumbnail(
                    payload as RepresentativeProduct,
                    handler as () -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            24 -> {
                // Custom tag product click: forward to the handler, then log it
                val product = first as Product
                // second must be a non-null Int. A null or any other type throws here, before the
                // handler runs, so nothing is forwarded or logged.
                val position = second as Int
                (handler as Function1<Product, Unit>).invoke(product)
                // The screen name depends only on whether the periodic tab is selected in the
                // TabsStatus held in payload.
                val screenName = IntegratedProductDetailLogSender.descriptionKey((payload as TabsStatus).isPeriodicTabSelected)
                // In this case changedBits carries the tag id rather than composer flags, and it
                // is logged unchanged. For example, changedBits 42 with position 3 logs tag_id
                // "42" and position "3" alongside the product id.
                IntegratedProductDetailLogSender.trackClick(
                    screenName,
                    BottomComponentType.CUSTOM_TAG.menu,
                    "product",
                    false,
                    mapOf(
                        "product_id" to product.id,
                        "position" to position.toString(),
                        "tag_id" to changedBits.toString()
                    )
                )
                return Unit
            }
            25 -> {
                CouponNoticeItem(
                    payload as String,
                    handler as String,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            26 -> {
                TitleText(
                    payload as String,
                    handler as (String) -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            27 -> {
                // The handler receives an Int together with the Product. The list element type is
                // not checked by the cast.
                AuthorText(
                    payload as List<Nothing>,
                    handler as (Int, Product) -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            28 -> {
                SearchHistoryScreen(
                    payload as SearchHistoryViewModel,
                    handler as (Any?) -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
            else -> {
                // Any caseIndex outside 0..28, including negative values, falls through to this
                // notice view. In that case payload must be a List and handler a no-argument
                // function. The String element type of the list is not checked by the cast.
                ProductDetailNoticeView(
                    payload as List<String>,
                    handler as () -> Unit,
                    first as Composer,
                    updateChangedFlags(changedBits or 1)
                )
                return Unit
            }
        }
    }
}
