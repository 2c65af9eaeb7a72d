/*
 * Logs the viewer-end advertisement to two analytics paths: an impression in mode 0 and a click in
 * any other mode. Both branches read the same product, book, toggle and next-remind values from
 * the activity and build the same parameter map, and the click adds a click target to it. Each
 * event is also sent through WebtoonAnalytics under dradedex and viewer_end_ad, with a
 * BannerLogAction whose fourth argument is 1 for the impression and 0 for the click.
 */
package app.callbacks2

import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class PeriodicViewEndAdTracker(
    private val activity: OriginalPeriodicViewActivity,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val viewModel = activity.viewModel
                val productId = activity.productIdOrEmpty()
                val bookId = activity.bookIdOrEmpty()
                val toggleType = activity.getToggleType()
                val shouldHideNextRemind = activity.shouldHideNextRemind
                // The view model flag gates the impression. Once it is set at the end of this
                // branch, later mode 0 calls log nothing unless something else clears the flag.
                if (!viewModel.isTogglingLike) {
                    LineAnalyticsUtil.logImpressionMap(
                        viewModel.createViewerEndAdLogParams(
                            productId,
                            bookId,
                            toggleType,
                            shouldHideNextRemind
                        )
                    )
                    WebtoonAnalytics.logImpression(
                        "dradedex",
                        "viewer_end_ad",
                        BannerLogAction(productId, bookId, toggleType, 1, shouldHideNextRemind)
                    )
                    viewModel.isTogglingLike = true
                }
            }
            else -> {
                val viewModel = activity.viewModel
                val productId = activity.productIdOrEmpty()
                val bookId = activity.bookIdOrEmpty()
                val toggleType = activity.getToggleType()
                val shouldHideNextRemind = activity.shouldHideNextRemind
                // The click is logged on every call, with no flag check.
                LineAnalyticsUtil.logClick(
                    viewModel.createViewerEndAdLogParams(
                        productId,
                        bookId,
                        toggleType,
                        shouldHideNextRemind
                    ).apply {
                        put(
                            "click_target",
                            "advertisement"
                        )
                    }
                )
                WebtoonAnalytics.logClick(
                    "dradedex",
                    "viewer_end_ad",
                    "advertisement",
                    BannerLogAction(productId, bookId, toggleType, 0, shouldHideNextRemind)
                )
            }
        }

    }
}
