/*
 * Bundles two unrelated callbacks behind one Function1. The first wires a campaign banner's image,
 * outline, background colour and click logging onto a DradeDexView. The second observes lifecycle
 * events and emits bookshelf analytics. Each public constructor fixes mode, host and payload
 * together, so each instance has the types that the casts in invoke expect. In the lifecycle mode
 * the pager's current page is read when the event arrives, not at construction, so the logged tab
 * follows the page shown at resume time.
 */
package app.callbacks2

import app.pref.action.PurchasedBookshelfLogAction
import android.view.View
import androidx.compose.foundation.pager.PagerState
import androidx.lifecycle.Lifecycle
import dradedex.DradeDexViewHandler
import handlers.ClickLogListener
import jp.quatenex.linemanga.android.IndiesViewActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.DradeDexCampaignBanner
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdLogSender
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.ui_core.util.ViewOutlineProviderUtils
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView

/**
 * Variant selected by [mode]:
 *   - 0: sets up the campaign banner of an [DradeDexView] for an [IndiesViewActivity].
 *        The banner image is hidden when [isSeriesView] is false.
 *   - 1: on ON_RESUME, sends the impression and page-view logs of the purchased
 *        bookshelf; the tab is "periodic" on page 0 and "store" otherwise.
 */
class BookshelfEventLambda private constructor(
    @JvmField val mode: Int,
    @JvmField val host: Any?,
    @JvmField val isSeriesView: Boolean,
    @JvmField val payload: Any?
) : Function1<Any?, Unit> {

    /**
     * Mode 1: host is the pager state read on each resume, and payload is the provider invoked at
     * that moment. Its result must be a ScreenSource, or the cast before the screen log throws.
     */
    constructor(state: PagerState, isSeriesView: Boolean, screenSourceProvider: Function0<*>) : this(1, state, isSeriesView, screenSourceProvider)

    /**
     * The cast of value must match the mode: an DradeDexCampaignBanner for mode 0, a
     * Lifecycle.Event otherwise. Any other type throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (this.mode) {
            0 -> {
                val banner = value as DradeDexCampaignBanner
                val activity = this.host as IndiesViewActivity
                // The banner id is stored on the activity before any view work, so it is set even
                // when the banner image is hidden below.
                activity.bannerId = banner.id.toString()
                val productId = activity.productId
                val bookId = activity.bookId
                val view = this.payload as DradeDexView
                if (!this.isSeriesView) {
                    // Gone, so the hidden image takes no layout space.
                    view.viewBinding.bannerImage.setVisibility(View.GONE)
                } else {
                    // The corner radius comes from a dimension resource, so it is already in
                    // pixels for the current screen density.
                    val radius = view.resources.getDimension(R.dimen.product_campaign_bg_radius)
                    ViewOutlineProviderUtils.applyRoundedOutline(radius, view.viewBinding.bannerImage)
                    view.viewBinding.bannerImage.setVisibility(View.VISIBLE)
                    ImageLoader.loadImageWithTransition(view.viewBinding.bannerImage, banner.imageUrl, 0, null, null, ImageLoadTransition.NO_TRANSITION, DradeDexViewHandler(view, 2))
                    val imgColor = ThumbnailUtils.parseColorOrDefault(0, banner.backgroundColor)
                    view.viewBinding.bannerImage.setBackgroundColor(imgColor)
                    // The listener receives productId and bookId as read here during setup. Later
                    // changes to those activity fields do not reach it.
                    val clickListener = ClickLogListener(26, productId, view, banner, bookId)
                    ViewUtils.setOnClickAction(view.viewBinding.bannerImage, clickListener)
                }
            }
            else -> {
                val event = value as Lifecycle.Event
                // Every event other than ON_RESUME is ignored, so the logs below fire once per
                // resume, including each return to this screen.
                if (event == Lifecycle.Event.ON_RESUME) {
                    val tab = if ((this.host as PagerState).currentPage == 0) {
                        "periodic"
                    } else {
                        "store"
                    }
                    // isSeriesView is turned into the same flag string for the impression map, the
                    // event builder and the screen parameters, so all three logs agree on
                    // is_series.
                    val buyBookParams = PurchasedByIntegratedIdLogSender.buildBuyBookParams(
                        "bookshelf_buy_book_list", tab = tab, isSeries = PurchasedByIntegratedIdLogSender.toFlagString(this.isSeriesView)
                    )
                    LineAnalyticsUtil.logImpressionMap(buyBookParams.params)
                    val builder = WebtoonParamBuilder()
                    builder.productTab(tab)
                    builder.putParam(PurchasedByIntegratedIdLogSender.toFlagString(this.isSeriesView), "is_series")
                    val eventName = WebtoonAnalytics.buildEventName("bookshelf_buy_book", "bookshelf_buy_book_list", null, "IMPRESSION")
                    WebtoonAnalytics.logEvent(eventName, builder, false)
                    val screenSourceProvider = this.payload as Function0<*>
                    // The screen source is fetched once and shared by the screen log and the
                    // page-view log.
                    val screenSource = screenSourceProvider.invoke() as ScreenSource
                    val isSeries = PurchasedByIntegratedIdLogSender.toFlagString(this.isSeriesView)
                    val screenParams = mapOf(Pair("is_series", isSeries))
                    LineAnalyticsUtil.logScreen("bookshelf_buy_book", screenParams, screenSource)
                    // The bare this passed to invoke is the lambda's receiver, so the enclosing
                    // instance's isSeriesView needs the qualified label. The page-view parameters
                    // are filled by PurchasedBookshelfLogAction with mode 5.
                    WebtoonAnalytics.logPageView("bookshelf_buy_book", screenSource, { PurchasedBookshelfLogAction(this@BookshelfEventLambda.isSeriesView, 5).invoke(this) })
                }
            }
        }
    }

    /**
     * Mode 0: host is the activity that receives the banner id and supplies the ids for click
     * logs, and payload is the view whose binding holds the banner image.
     */
    constructor(activity: IndiesViewActivity, view: DradeDexView, isSeriesView: Boolean) : this(0, activity, isSeriesView, view)
}
