/*
 * Groups helpers for the viewer's end section. It decides from book and product flags whether a
 * purchase is needed and fetches campaign banner data within a lifecycle. It also logs banner
 * impressions and clicks, sending the same parameters to two analytics backends.
 */
package jp.quatenex.linemanga.android.viewer.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import jp.quatenex.linemanga.android.api.RecommendApi2
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.DradeDexCampaignBanner
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.extensions.isPeriodicRental
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

object DradeDexUtil {

    /**
     * Returns true when nothing grants access. A missing book or product, or a book flagged
     * isRejectedAByAppstore, always counts as needing purchase. Otherwise any one of these makes
     * it false: full purchase, periodic rental, free without charge, zero pass, gift ticket or a
     * finished wait.
     */
    fun needsPurchase(book: Book?, product: Product?): Boolean {
        if (book == null || product == null || book.isRejectedAByAppstore) return true

        val isOwnedFull = book.didFullPurchase
        val isOwnedSubscription = book.isPeriodicRental()
        val isFree = book.isFree && !book.allowCharge
        val isUnlimited = book.allowChargeByZeroPass
        val isUsable = product.allowChargeByGiftTicket
        // Waiting counts only for chargeable books whose waitingLeftSecond is exactly 0.
        val isWaiting = book.allowCharge && product.waitingLeftSecond == 0

        return !isOwnedFull && !isOwnedSubscription && !isFree && !isWaiting && !isUnlimited && !isUsable
    }

    fun loadCampaignBannerInfo(
        viewerActivityLifecycle: Lifecycle,
        productId: String?,
        onSuccess: (DradeDexCampaignBanner) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        val lambdaApi = LegacyApi.createApi(RecommendApi2::class.java)
        // launchWhenStarted suspends the block while the lifecycle is below STARTED, and the
        // lifecycle scope cancels it on destroy.
        viewerActivityLifecycle.coroutineScope.launchWhenStarted {
            val res = try {
                lambdaApi.getDradeDexCampaign(productId)
            } catch (t: Throwable) {
                // Any thrown error goes to onFailure and ends the coroutine without calling
                // onSuccess.
                onFailure(t)
                return@launchWhenStarted
            }

            // If the response has no tag, neither callback is called.
            res.result.tag?.let { data ->
                onSuccess(
                    DradeDexCampaignBanner(
                        data.id,
                        data.targetUrl,
                        data.imageUrl,
                        data.backgroundColor
                    )
                )
            }
        }
    }

    /**
     * Sends the same impression parameters to LineAnalyticsUtil and WebtoonAnalytics; isLastVolume
     * is sent as the string "true" or "false".
     */
    fun logBannerImpression(productId: String, bookId: String, bannerId: String, isLastVolume: Boolean) {
        val screen = "dradedex"
        val menu = "viewer_end_banner"

        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", screen)
        builder.putValue("menu", menu)
        builder.putValue("product_id", productId)
        builder.putValue("book_id", bookId)
        builder.putValue("banner_id", bannerId)
        builder.putValue("is_last_volume", isLastVolume.toString())
        LineAnalyticsUtil.logImpressionMap(builder.params)

        WebtoonAnalytics.logImpression(screen, menu) {
            putParam(productId, "product_id")
            putParam(bookId, "book_id")
            putParam(bannerId, "banner_id")
            putParam(isLastVolume.toString(), "is_last_volume")
        }
    }

    /**
     * Follows logBannerImpression but adds click_target, which is passed to both backends.
     */
    fun logBannerClick(productId: String, bookId: String, bannerId: String, isLastVolume: Boolean) {
        val screen = "dradedex"
        val menu = "viewer_end_banner"
        val clickTarget = "viewer_end_banner"

        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", screen)
        builder.putValue("menu", menu)
        builder.putValue("click_target", clickTarget)
        builder.putValue("product_id", productId)
        builder.putValue("book_id", bookId)
        builder.putValue("banner_id", bannerId)
        builder.putValue("is_last_volume", isLastVolume.toString())
        LineAnalyticsUtil.logClick(builder.params)

        WebtoonAnalytics.logClick(screen, menu, clickTarget) {
            putParam(productId, "product_id")
            putParam(bookId, "book_id")
            putParam(bannerId, "banner_id")
            putParam(isLastVolume.toString(), "is_last_volume")
        }
    }
}
