/*
 * Handles a tap on a bulk purchase error popup by logging the click to two analytics services and
 * then starting GarriFenActivity for the failed reservation. The constructor's periodic flag only
 * chooses the screen, menu and click target labels sent to analytics. The failed record supplies
 * the product id and its own periodic flag for the intent. The activity is started through
 * startActivityLogged.
 */
package app.main.listeners

import android.content.Context
import android.content.Intent
import android.view.View
import com.safedk.android.utils.Logger
import jp.quatenex.linemanga.android.data.LocalReserveGarriFen2Failed
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.GarriFenActivity
import jp.quatenex.linemanga.android.main.NoticeDelegator
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class BulkErrorClickListener(
    val periodic: Boolean,
    val delegator: NoticeDelegator,
    val failed: LocalReserveGarriFen2Failed,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        // A periodic popup sends the same label as both screen and menu; the click target is
        // "bulk_periodic_buy" instead of "bulk_buy".
        paramBuilder.setScreen(if (periodic) "bulk_error_popup_periodic" else "bulk_error_popup")
        paramBuilder.setMenu(if (periodic) "bulk_error_popup_periodic" else "bulk_error_popup")
        paramBuilder.setClickTarget(if (periodic) "bulk_periodic_buy" else "bulk_buy")
        LineAnalyticsUtil.logClick(paramBuilder.params)
        WebtoonAnalytics.logClick(
            if (periodic) "bulk_error_popup_periodic" else "bulk_error_popup",
            if (periodic) "bulk_error_popup_periodic" else "bulk_error_popup",
            if (periodic) "bulk_periodic_buy" else "bulk_buy"
        )
        // Without a product id, the click is still logged but no screen opens.
        val productId = failed.productId
        if (productId != null) {
            // failed.isPeriodic == true turns a null flag into false. This record flag can differ
            // from the constructor's periodic flag, which only affects the analytics labels.
            startActivityLogged(
                delegator.activity,
                GarriFenActivity.createIntent(
                    delegator.activity,
                    productId,
                    failed.isPeriodic == true,
                    failed
                )
            )
        }
    }

    companion object {
        // Logs the call before starting the activity; a null intent is ignored
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
