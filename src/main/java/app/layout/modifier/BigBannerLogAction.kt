/*
 * Handles a tap on one banner of a big-banner section by first passing the banner to the listener
 * and then logging the tap with the section's log context, the tapped index and the variant's
 * analytics menu name.
 */
package app.layout.modifier

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigBannerVariant
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender

/** Big banner: listener.onBannerMoreClick + logSender.logBanner. */
class BigBannerLogAction(
    val listener: HomeRecommendListener,
    val logSender: HomeRecommendLogSender,
    val item: HomeRecommendComponentItem,
    val bigBannerVariant: BigBannerVariant,
) : Function2<BannerData, Int, Unit> {
    override fun invoke(banner: BannerData, index: Int): Unit {
        listener.onBannerMoreClick(banner)
        // The cast throws ClassCastException unless the item given at construction is a BigBanner,
        // and since the listener call has already run, only the log is lost.
        val bigBanner = item as HomeRecommendComponentItem.BigBanner
        logSender.logBanner(bigBanner.logContext, index, banner, bigBannerVariant.analyticsMenuName)
    }
}
