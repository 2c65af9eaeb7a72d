/*
 * Sends one stored pair of values, payload and handler, to a single screen action chosen by
 * caseIndex when invoked as a two-argument function. In every case except 24, the first argument
 * is taken as the current Composer and the second is ignored. The matching composable is rendered
 * through render, which passes it that composer and changedBits with bit 0 set, run through
 * updateChangedFlags. Case 24 instead reads a clicked Product and its list position, calls the
 * handler and sends a click log. The file-level suppressions let render reach updateChangedFlags
 * outside its normal visibility.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks

import android.net.Uri
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.SplashVideoScreen
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.GenkaitoppaBanner
import jp.quatenex.linemanga.android.data.IntegratedProductNotice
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
import jp.quatenex.linemanga.android.feature_bookshelf.component.BalloonAllowPosition
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductListTitle
import jp.quatenex.linemanga.android.feature_bookshelf.component.balloonText
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductRecommendFooter
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductRecommendItem
import jp.quatenex.linemanga.android.feature_bookshelf.series.ProductGridItem
import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinList
import jp.quatenex.linemanga.android.feature_mymenu.LaboScreen
import jp.quatenex.linemanga.android.feature_mymenu.LaboViewModel
import jp.quatenex.linemanga.android.feature_mymenu.ReceivePresentDialog
import jp.quatenex.linemanga.android.feature_mymenu.GiftTicketEmptyView
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BuyHistoryUIModel
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookHistoryButton
import jp.quatenex.linemanga.android.feature_original.indies.IndiesItem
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
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendListScreen
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassBanner
import jp.quatenex.linemanga.android.feature_search.SearchHistoryScreen
import jp.quatenex.linemanga.android.feature_search.SearchHistoryViewModel
import jp.quatenex.linemanga.android.feature_viewer.dialog.Setting
import jp.quatenex.linemanga.android.feature_viewer.dialog.ViewerTutorialDialogScreen
import jp.quatenex.linemanga.android.ui_core.compose.util.ScrollState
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
     * Takes the handler first, typed as a one-argument function, and forwards to the primary
     * constructor with the two swapped back, so payload lands in the first field either way. Only
     * Function1 handlers fit this form. Cases whose handler is a String, a state object, a
     * zero-argument lambda or a two-argument lambda need the primary constructor.
     */
    constructor(
        handler: Function1<*, *>,
        payload: Any?,
        changedBits: Int,
        caseIndex: Int
    ) : this(payload, handler, changedBits, caseIndex)

    /**
     * Every branch returns Unit; the Any? return type comes only from Function2. The meaning of
     * first and second depends on caseIndex: a Composer and an unused value for the rendering
     * cases, or a Product and an Int position for case 24. A mismatched argument fails with an
     * exception at its cast instead of being skipped.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // caseIndex is fixed at construction, so one instance always takes the same branch. Values
        // 0 through 28 each have their own branch, and any other value, negative ones included,
        // falls into else.
        when (caseIndex) {
            0 -> {
                // The Compose compiler gives each @Composable lambda extra Composer and
                // changed-int parameters, which is why render can cast the lambda to a
                // two-argument function and call it directly. The payload and handler casts sit
                // inside the lambda, so a mismatched stored value throws only when render runs the
                // body during composition.
                render(first) {
                    AddToBookshelfButton(
                        payload as AddToBookshelfByProductItem,
                        handler as (AddToBookshelfByProductItem) -> Unit
                    )
                }
                return Unit
            }
            // Same composable name as case 0, but the static type AddToBookshelfItem selects a
            // different overload, so the cast decides which function is called.
            1 -> {
                render(first) {
                    AddToBookshelfButton(
                        payload as AddToBookshelfItem,
                        handler as (AddToBookshelfItem) -> Unit
                    )
                }
                return Unit
            }
            2 -> {
                render(first) {
                    ViewerTutorialDialogScreen(
                        payload as Setting,
                        handler as () -> Unit
                    )
                }
                return Unit
            }
            3 -> {
                render(first) {
                    SplashVideoScreen(
                        payload as Uri,
                        handler as () -> Unit
                    )
                }
                return Unit
            }
            // Here handler holds a BalloonAllowPosition value rather than a callback; the primary
            // constructor puts no limit on its type.
            4 -> {
                render(first) {
                    balloonText(
                        payload as String,
                        handler as BalloonAllowPosition
                    )
                }
                return Unit
            }
            // Both stored values are plain data here, a StatusIcon and a String.
            5 -> {
                render(first) {
                    ReadProductListTitle(
                        payload as StatusIcon,
                        handler as String
                    )
                }
                return Unit
            }
            // The order is reversed from most cases: payload is the callback and handler is the
            // log sender.
            6 -> {
                render(first) {
                    ReadProductRecommendFooter(
                        payload as () -> Unit,
                        handler as ReadProductLogSender
                    )
                }
                return Unit
            }
            7 -> {
                render(first) {
                    ReadProductRecommendItem(
                        payload as BookshelfRecommendItem,
                        handler as (BookshelfRecommendItem) -> Unit
                    )
                }
                return Unit
            }
            8 -> {
                render(first) {
                    observeScrollState(
                        payload as ScrollableState,
                        handler as (ScrollState) -> Unit
                    )
                }
                return Unit
            }
            9 -> {
                render(first) {
                    GenderSelectButton(
                        payload as Gender,
                        handler as () -> Unit
                    )
                }
                return Unit
            }
            10 -> {
                render(first) {
                    ProductGridItem(
                        payload as Product,
                        handler as () -> Unit
                    )
                }
                return Unit
            }
            // Because of type erasure, this List<Nothing> cast and the
            // MutableTransitionState<Boolean> cast in case 22 check only the raw class, so element
            // or type-argument mismatches are not caught here.
            11 -> {
                render(first) {
                    BonusCoinList(
                        payload as List<Nothing>,
                        handler as LazyListState
                    )
                }
                return Unit
            }
            12 -> {
                render(first) {
                    LaboScreen(
                        payload as LaboViewModel,
                        handler as () -> Unit
                    )
                }
                return Unit
            }
            13 -> {
                render(first) {
                    GiftTicketEmptyView(
                        payload as GiftTicketListGenre,
                        handler as () -> Unit
                    )
                }
                return Unit
            }
            14 -> {
                render(first) {
                    ReceivePresentDialog(
                        payload as Present,
                        handler as () -> Unit
                    )
                }
                return Unit
            }
            // Again reversed: payload is a zero-argument callback and handler takes a Gender.
            15 -> {
                render(first) {
                    RecommendGenderSelectDialog(
                        payload as () -> Unit,
                        handler as (Gender) -> Unit
                    )
                }
                return Unit
            }
            16 -> {
                render(first) {
                    BookHistoryButton(
                        payload as BuyHistoryUIModel,
                        handler as () -> Unit
                    )
                }
                return Unit
            }
            // The handler passed to this screen takes a Throwable.
            17 -> {
                render(first) {
                    HiddenRecommendListScreen(
                        payload as HiddenRecommendListViewModel2,
                        handler as (Throwable) -> Unit
                    )
                }
                return Unit
            }
            18 -> {
                render(first) {
                    IndiesItem(
                        payload as IndiesProduct,
                        handler as (IndiesProduct) -> Unit
                    )
                }
                return Unit
            }
            19 -> {
                render(first) {
                    ZeroPassBanner(
                        payload as ZeroPassTag,
                        handler as (ZeroPassTag) -> Unit
                    )
                }
                return Unit
            }
            // The handler takes a String even though the payload is a GenkaitoppaBanner.
            20 -> {
                render(first) {
                    GenkaitoppaCampaignBanner(
                        payload as GenkaitoppaBanner,
                        handler as (String) -> Unit
                    )
                }
                return Unit
            }
            // A Modifier is stored as payload and passed first, and the incentive data travels in
            // handler.
            21 -> {
                render(first) {
                    MangaRewardProgressBalloon(
                        payload as Modifier,
                        handler as MangaRewardIncentive
                    )
                }
                return Unit
            }
            // The MutableTransitionState is passed by reference, so the composable and whoever
            // built this lambda work on the same state instance.
            22 -> {
                render(first) {
                    MangaRewardProgress(
                        payload as MangaRewardProgressInfo,
                        handler as MutableTransitionState<Boolean>
                    )
                }
                return Unit
            }
            23 -> {
                render(first) {
                    OverlayThumbnail(
                        payload as RepresentativeProduct,
                        handler as () -> Unit
                    )
                }
                return Unit
            }
            // Nothing is composed here. first must be a Product, second an Int, and handler a
            // one-argument function, or the casts throw before anything is logged.
            24 -> {
                // Custom tag product click: forward to the handler, then log it
                val product = first as Product
                // The position is only turned into text for the log and does not affect which
                // product the handler receives.
                val position = second as Int
                (handler as Function1<Product, Unit>).invoke(product)
                // The description key depends only on the periodic-tab flag of the TabsStatus
                // stored as payload.
                val screenName = IntegratedProductDetailLogSender.descriptionKey((payload as TabsStatus).isPeriodicTabSelected)
                // This runs after the handler, so an exception from the handler skips the log.
                // changedBits is used as the tag id here, not as Compose flags. For example,
                // changedBits 42 and position 3 give tag_id "42" and position "3", while the
                // "product" label and false argument are the same for every click.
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
            // Both values are Strings, so the compiler cannot catch swapped arguments, and the
            // order in which they were stored matters.
            25 -> {
                render(first) {
                    CouponNoticeItem(
                        payload as String,
                        handler as String
                    )
                }
                return Unit
            }
            26 -> {
                render(first) {
                    TitleText(
                        payload as String,
                        handler as (Boolean) -> Unit
                    )
                }
                return Unit
            }
            27 -> {
                render(first) {
                    AuthorText(
                        payload as List<Author>,
                        handler as (String, String) -> Unit
                    )
                }
                return Unit
            }
            // Due to erasure, the cast to (Any?) -> Unit succeeds for any one-argument function,
            // whatever its declared parameter type.
            28 -> {
                render(first) {
                    SearchHistoryScreen(
                        payload as SearchHistoryViewModel,
                        handler as (Any?) -> Unit
                    )
                }
                return Unit
            }
            else -> {
                // Any caseIndex not listed above lands here and renders ProductDetailNoticeView,
                // failing at the List cast only when the stored payload is not a List.
                render(first) {
                    ProductDetailNoticeView(
                        payload as List<IntegratedProductNotice>,
                        handler as () -> Unit
                    )
                }
                return Unit
            }
        }
    }

    // Runs a composable body with the given composer and the stored changed flags (bit 0 set), as
    // the compiled restart lambda does.
    @Suppress("UNCHECKED_CAST")
    private fun render(composer: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, updateChangedFlags(changedBits or 1))
    }
}
