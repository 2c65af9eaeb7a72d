/*
 * Handles the notes-on-purchase link in the bulk purchase popups. The click is logged twice, once
 * through LineAnalyticsUtil's param builder and once through WebtoonAnalytics, both tagged with
 * the popup name and the product id. Only then is the dialog dismissed and the notice screen
 * opened. Kind 0 uses the periodic popup's names and ProductIdParamAction for the Webtoon
 * parameters; other kinds use the regular popup's names and EventParamAction.
 */
package app.garrifen

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.GarriFenActivity
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.utils.NoticeUtils
import app.callbacks3.EventParamAction

// Logs the "notes on purchase" click of the periodic (kind 0) or regular bulk purchase popup and opens the notice.
internal class GarriFenNoticeAction(private val activity: GarriFenActivity, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // The product id is read once here and shared by both log calls, so the two logs carry
            // the same value.
            0 -> activity.productId.also { screenId ->
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.putValue("screen", "popup_periodic_bulk_purchase")
            builder.putValue("menu", "popup_periodic_bulk_purchase")
            builder.putValue("product_id", screenId)
            builder.putValue("click_target", "notes_on_purchase")
            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick(
                "popup_periodic_bulk_purchase",
                "popup_periodic_bulk_purchase",
                "notes_on_purchase",
                ProductIdParamAction(screenId, 0)
            )
            activity.dismissDialog()
            NoticeUtils.openSpecifiedCommercialTransactionsLaw(activity)
        }
            else -> activity.productId.also { screenId ->
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.putValue("screen", "popup_bulk_purchase")
            builder.putValue("menu", "popup_bulk_purchase")
            builder.putValue("product_id", screenId)
            builder.putValue("click_target", "notes_on_purchase")
            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick(
                "popup_bulk_purchase",
                "popup_bulk_purchase",
                "notes_on_purchase",
                { EventParamAction(screenId, 26).invoke(this) }
            )
            activity.dismissDialog()
            NoticeUtils.openSpecifiedCommercialTransactionsLaw(activity)
        }
        }
    }
}
