/*
 * Recognises analytics URLs in the app's own scheme and forwards their JSON payload to two
 * analytics loggers. handleAnalyticsScheme first needs a context, a parsable URL, the scheme
 * string resource and the host "analytics"; if any of these fails it returns false. The "param"
 * query value is URL-decoded and read as a JSON object. Its "type" field selects screen, click or
 * impression logging, and its other fields become string parameters, with optional referrer values
 * added. Once the scheme and host match, it returns true even when the JSON is unreadable or the
 * type is unknown.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview.jsinterface

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonObject
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.R
import java.net.URLDecoder
import java.nio.charset.Charset
import timber.log.Timber

object JsonAnalyticsSchemeParser {

    /**
     * Handles `<scheme>://analytics?param=<json>` URLs by forwarding the JSON fields to analytics.
     * Returns true if the URL was an analytics URL.
     */
    fun handleAnalyticsScheme(
        context: Context?,
        url: String,
        referrer: String? = null,
        referrerMenu: String? = null,
    ): Boolean {
        // The scheme resource can only be read through a context, so without one the URL is not
        // treated as analytics.
        if (context == null) {
            return false
        }

        val uri = try {
            Uri.parse(url)
        } catch (t: Throwable) {
            Timber.e("Invalid url received: $url")
            null
        } ?: return false

        if (uri.scheme != context.getString(R.string.scheme) || uri.host != "analytics") {
            return false
        }

        val jsonElement = try {
            val charsetName = Charset.defaultCharset().name()
            // A missing "param" or malformed JSON throws here; the error is logged and jsonElement
            // becomes null, so nothing is logged to analytics.
            val decodedString = URLDecoder.decode(uri.getQueryParameter("param"), charsetName)
            Gson().fromJson(decodedString, JsonObject::class.java)
        } catch (t: Throwable) {
            Timber.e("Failed to parse json: $uri")
            null
        }

        if (jsonElement != null) {
            (try {
                // If "type" is missing or cannot be read as a string, the result is null and all
                // logging is skipped.
                jsonElement.get("type")?.asString
            } catch (t: Throwable) {
                null
            })?.let { type ->
                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                jsonElement.entrySet().forEach {
                    val key = it.key
                    val value = it.value
                    // Every field except "type" is copied. Primitives keep their string form,
                    // arrays become JSON text, and objects or nulls are dropped. Example:
                    // {"type":"click","screen":"top","ids":[1,2]} gives screen=top and ids=[1,2].
                    if (key != "type") {
                        when {
                            value.isJsonPrimitive -> {
                                try {
                                    value.asString
                                } catch (t: Throwable) {
                                    null
                                }
                            }

                            value.isJsonArray -> {
                                try {
                                    value.toString()
                                } catch (t: Throwable) {
                                    null
                                }
                            }

                            else -> null
                        }?.let { strValue ->
                            paramBuilder.putValue(key, strValue)
                        }
                    }
                }

                // Referrer values from the caller are added after the JSON fields, under the keys
                // referrer and referrer_menu.
                if (referrer != null) {
                    paramBuilder.putValue("referrer", referrer)
                }
                if (referrerMenu != null) {
                    paramBuilder.putValue("referrer_menu", referrerMenu)
                }

                val params = paramBuilder.params

                // Any type other than screen, click or imp is ignored without logging.
                when (type) {
                    "screen" -> {
                        LineAnalyticsUtil.logScreenFromMap(params, null)
                        // This page view receives only the caller's referrer values, not the JSON
                        // fields.
                        WebtoonAnalytics.logPageView("screen") {
                            addMapValues(
                                buildMap {
                                    if (referrer != null) put("referrer", referrer)
                                    if (referrerMenu != null) put("referrer_menu", referrerMenu)
                                }
                            )
                        }
                    }
                    "click" -> {
                        // If either referrer value is missing, the builder is marked as having no
                        // referrer before the click is logged.
                        if (referrer == null || referrerMenu == null) {
                            paramBuilder.setNoReferrer()
                        }
                        LineAnalyticsUtil.logClick(params)
                        // Missing screen, menu or click_target fields become empty strings.
                        val screen = params["screen"] ?: ""
                        val menu = params["menu"] ?: ""
                        val clickTarget = params["click_target"] ?: ""
                        WebtoonAnalytics.logClick(
                            screen,
                            menu,
                            clickTarget,
                            { params }
                        )
                    }
                    "imp" -> {
                        LineAnalyticsUtil.logImpressionMap(params)
                        val screen = params["screen"] ?: ""
                        val menu = params["menu"] ?: ""
                        // The event name is built from screen, menu and "IMPRESSION", and every
                        // parameter is attached.
                        WebtoonAnalytics.logEvent(
                            WebtoonAnalytics.buildEventName(screen, menu, null, "IMPRESSION"),
                            WebtoonParamBuilder().apply {
                                addMapValues(params)
                            },
                            false,
                        )
                    }
                }
            }
        }
        return true
    }

}
