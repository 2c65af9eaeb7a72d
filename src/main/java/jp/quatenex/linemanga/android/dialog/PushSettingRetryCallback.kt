/*
 * Handles a failed coin bonus request. If retries remain, it schedules CoinBonusRunnable after a
 * delay; otherwise it sends a dev log through both analytics paths. handlePushSettingStatus
 * creates it with a count of 1.
 */
package jp.quatenex.linemanga.android.dialog

import android.os.Handler
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

internal class PushSettingRetryCallback(private val retryCount: Int) : ApiCallback<ApiResponse>() {
    override fun failure(apiResponse: ApiResponse) {
        super.failure(apiResponse)
        if (retryCount > 0) {
            // The no-argument Handler posts to the calling thread's looper. A count of 1 leads to
            // one scheduled CoinBonusRunnable 20 seconds later.
            Handler().postDelayed(CoinBonusRunnable(retryCount), 20000L)
        } else {
            // The dev log name depends on isAppsFlyerStarted, choosing between the new-user and
            // existing-user failure names. The same name goes to both analytics calls.
            LineAnalyticsUtil.logDevLog(LineAnalyticsUtil.ParamBuilder().apply { putValue("devlog_name", if (LineManga.getInstance().isAppsFlyerStarted) "failure_new_user_push_prompt" else "failure_existing_user_push_prompt") }.params)
            WebtoonAnalytics.logDevLog { putParam(if (LineManga.getInstance().isAppsFlyerStarted) "failure_new_user_push_prompt" else "failure_existing_user_push_prompt", "devlog_name") }
        }
    }
}
