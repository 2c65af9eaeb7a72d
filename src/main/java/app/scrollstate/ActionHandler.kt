/*
 * Runs one of six actions chosen by a fixed id, each treating the captured context as a different
 * type. The actions are a Compose inspector entry, Crashlytics custom keys, an error shown on the
 * UI thread, a router factory call, a rewrite of a regex match into a named group, and a Remote
 * Config fetch callback. Every branch casts its context and argument, so a mismatched pairing
 * throws ClassCastException. Only branches 3 and 4 return a value of their own; the rest return
 * Unit.
 */
package app.scrollstate

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.InspectorInfo
import com.google.firebase.crashlytics.KeyValueBuilder
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.RemoteConfigFetchCallback
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorOnUiThread
import jp.quatenex.linemanga.android.ui_core.router.UrlRouter
import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseEvent
import timber.log.Timber

class ActionHandler(private val context: Any, private val id: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (id) {
            0 -> {
                var p1 = p1 as InspectorInfo
                p1.apply {
                    name = "debouncingOnClick"
                    this.value = context as Function0<*>
                }
            }

            1 -> {
                p1 as KeyValueBuilder
                p1.apply {
                    key(
                        "sessionId",
                        AnalyticsAdditionalInfoUtil.referrerSourceName
                    )
                    key(
                        "webViewVersion",
                        (context as LineManga).webViewInfo?.versionName ?: ""
                    )
                }
            }

            2 ->{
                var i = p1 as PeriodicPurchaseEvent.CommonError
                (context as AppCompatActivity).showErrorOnUiThread(i.error)
            }
            3 -> {
                // The context must itself be a one-argument function. Its result is cast to
                // UrlRouter, so a null or any other result throws.
                return (context as (Any) -> Any?).invoke(p1) as UrlRouter
            }

            4 -> {
                var matches = p1 as MatchResult
                var params: ArrayList<String> = context as ArrayList<String>
                // groupValues[0] is the whole match, so two or more entries means a first capture
                // group exists, and its text becomes the parameter name. Example: if group 1 is
                // id, then id is appended to params and the returned text is /(?<id>[^/$]+), a
                // named group matching one segment that holds no slash or dollar sign.
                if (matches.groupValues.size >= 2) {
                    val value = matches.groupValues[1]
                    params.add(value)
                    return "/(?<${matches.groupValues[1]}>[^/$]+)"
                }
                // With no capture group, no parameter is recorded and the match maps to empty
                // text.
                return ""
            }

            else ->{
                var boolean = p1 as Boolean
                // The fetch flag is only logged; the tracking check runs whatever its value.
                Timber.d("#Firebase Remote Config fetchAndActivate succeeded, fetch from backend? $boolean")
                (context as RemoteConfigFetchCallback).stopTrackingServiceIfDisabled()
            }
        }
        return Unit
    }
}
