/*
 * Opens notice and policy pages in WebViewActivity, appending a query that carries language,
 * country, OS and app versions, device and user hash. Every open* helper goes through
 * openNoticeEndpoint. It joins the endpoint URL with the optional query and starts the activity
 * through startActivitySafely.
 */
package jp.quatenex.linemanga.android.utils

import android.app.Activity
import android.content.Intent
import com.safedk.android.utils.Logger
import jp.quatenex.common.android.notice.LineNoticeConfig
import jp.quatenex.common.android.notice.api.ApiHelper
import jp.quatenex.common.android.notice.commons.LanguageTagBuilder
import jp.quatenex.common.android.notice.util.DeviceUtil
import jp.quatenex.common.android.notice.util.VersionUtil
import jp.quatenex.linemanga.android.ui.webview.WebViewActivity
import java.util.Locale

object NoticeUtils {
    @JvmStatic
    fun buildNoticeQuery(): String {
        // The query always starts with "?" and has six fields in a fixed order; isNewly is added
        // only when LineNoticeConfig.isNewly() is true. The language is always built from
        // Locale.JAPAN, not from the device locale. The platform version is normalized to 2 parts
        // and the app version to 3.
        return "?" + LanUtils.joinKeyValue("lang", LanguageTagBuilder.build(Locale.JAPAN)) + "&" + LanUtils.joinKeyValue(
            "country",
            LineNoticeConfig.getCountry()
        ) + "&" + LanUtils.joinKeyValue(
            "platformVer",
            VersionUtil.getNormalizedVersion(DeviceUtil.getPlatformVer(), 2)
        ) + "&" + LanUtils.joinKeyValue(
            "appVer",
            VersionUtil.getNormalizedVersion(DeviceUtil.getAppVer(), 3)
        ) + "&" + LanUtils.joinKeyValue(
            "device",
            DeviceUtil.getDevice()
        ) + "&" + LanUtils.joinKeyValue(
            "userHash",
            ApiHelper.makeUserHash()
        ) + (if (LineNoticeConfig.isNewly()) "&" + LanUtils.joinKeyValue(
            "isNewly",
            "true"
        ) else "")
    }

    @JvmStatic
    val privacyPolicyUrl: String
        get() = NoticeEndpoints.PrivacyPolicy.url + "?lang=ja"

    @JvmStatic
    fun openNoticeEndpoint(activity: Activity, endpoints: NoticeEndpoints, query: String?) {
        // A null query appends nothing, and endpoints.url is read afresh on each call.
        startActivitySafely(activity, WebViewActivity.createIntent(activity, null, endpoints.url + (query ?: ""), false, false))
    }

    @JvmStatic
    fun openTermOfUse(activity: Activity) {
        openNoticeEndpoint(activity, NoticeEndpoints.TermOfUse, buildNoticeQuery())
    }

    @JvmStatic
    fun openCommentReviewGuideline(activity: Activity) {
        openNoticeEndpoint(activity, NoticeEndpoints.CommentReviewGuideline, buildNoticeQuery())
    }

    @JvmStatic
    fun openSpecifiedCommercialTransactionsLaw(activity: Activity) {
        openNoticeEndpoint(activity, NoticeEndpoints.SpecifiedCommercialTransactionsLaw, buildNoticeQuery())
    }

    @JvmStatic
    fun startActivitySafely(activity: Activity, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
        // A null intent is ignored, after the log line above has already been written.
        if(intent == null) return
        activity.startActivity(intent)
    }
}
