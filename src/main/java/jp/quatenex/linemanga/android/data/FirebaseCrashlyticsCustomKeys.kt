/*
 * Key names under which Crashlytics custom values for WebView version, extra crash logs and
 * session id are stored.
 */
package jp.quatenex.linemanga.android.data

object FirebaseCrashlyticsCustomKeys {
    const val WEB_VIEW_VERSION = "webViewVersion"
    const val CRASH_ADDITIONAL_LOGS = "crashAdditionalLogs"
    const val SESSION_ID = "sessionId"
}
