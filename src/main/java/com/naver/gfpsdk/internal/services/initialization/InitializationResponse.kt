/*
 * Parses the server's initialization reply into a Parcelable data class. createFromJSONObject is
 * the single entry point. It reads top-level fields with opt* accessors, which return defaults
 * instead of throwing for absent keys, and it wraps the whole construction in runCatching so that
 * any remaining exception yields null instead of a partial object. The nested provider, log config
 * and error objects each have their own runCatching, so a malformed one of them becomes null
 * rather than failing the whole reply.
 */
package com.naver.gfpsdk.internal.services.initialization

import android.os.Parcelable
import com.naver.ads.util.json.JSONHelper
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class InitializationResponse(
    val uid: String?,
    val providers: List<Provider>,
    val logConfig: LogConfig?,
    val error: Error?,
    val lastTimestamp: Long,
    val invalidRenderTypes: List<String>,
    val nac: String,
    val lastLaunchedAppVersion: String?
) : Parcelable {

    @Parcelize
    data class Provider(
        val type: String,
        val initPlaceId: String,
        val additionalInfo: LinkedHashMap<String, List<String>?>?
    ) : Parcelable

    @Parcelize
    data class LogConfig(
        val crashReportEnable: Boolean
    ) : Parcelable

    @Parcelize
    data class Error(
        val code: Int,
        val message: String
    ) : Parcelable

    companion object : JSONHelper {
        fun createFromJSONObject(json: JSONObject?): InitializationResponse? {
            // A null json returns null without parsing. optString yields an empty string rather
            // than null for absent keys, so uid and lastLaunchedAppVersion are never null here
            // despite their nullable types.
            return json?.runCatching {
                InitializationResponse(
                    uid = optString(RESPONSE_KEY_UID),
                    providers = JSONHelper.toArrayList(
                        optJSONArray(RESPONSE_KEY_PROVIDERS)
                    ) {
                        it.runCatching {
                            Provider(
                                type = optString(RESPONSE_KEY_PROVIDER_TYPE),
                                initPlaceId = optString(RESPONSE_KEY_INIT_PLACE_ID),
                                additionalInfo = optJSONObject(RESPONSE_KEY_ADDITIONAL_INFO)?.let { json ->
                                    val additionalInfo = linkedMapOf<String, List<String>?>()
                                    // getJSONArray throws if a value under additionalInfo is not
                                    // an array; the enclosing runCatching catches that exception,
                                    // so the whole Provider becomes null.
                                    json.keys().forEach { key ->
                                        additionalInfo[key] = JSONHelper.toStringList(
                                            json.getJSONArray(key)
                                        )
                                    }
                                    additionalInfo
                                }
                            )
                        }.getOrNull()
                    },
                    logConfig = optJSONObject(RESPONSE_KEY_LOG_CONFIG).runCatching {
                        // runCatching is called on a possibly null object, so a missing logConfig
                        // yields null through this?.let rather than an exception.
                        this?.let {
                            LogConfig(
                                crashReportEnable = it.optBoolean(
                                    RESPONSE_KEY_LOG_CONFIG_CRASH_REPORT_ENABLE
                                )
                            )
                        }
                    }.getOrNull(),
                    error = optJSONObject(RESPONSE_KEY_ERROR).runCatching {
                        this?.let {
                            // A missing code or message defaults to 0 or an empty string through
                            // optInt and optString.
                            Error(
                                code = it.optInt(RESPONSE_KEY_ERROR_CODE),
                                message = it.optString(RESPONSE_KEY_ERROR_MESSAGE)
                            )
                        }
                    }.getOrNull(),
                    lastTimestamp = optLong(RESPONSE_KEY_LAST_TIMESTAMP, 0),
                    invalidRenderTypes = JSONHelper.toStringList(
                        optJSONArray(RESPONSE_KEY_INVALID_RENDER_TYPES)
                    ),
                    nac = optString(RESPONSE_KEY_NAC),
                    lastLaunchedAppVersion = optString(RESPONSE_KEY_LAST_LAUNCHED_APP_VERSION)
                )
            }?.getOrNull()
        }

        private const val RESPONSE_KEY_UID = "uid"
        private const val RESPONSE_KEY_PROVIDERS = "providers"
        private const val RESPONSE_KEY_PROVIDER_TYPE = "type"
        private const val RESPONSE_KEY_ADDITIONAL_INFO = "additionalInfo"
        private const val RESPONSE_KEY_INIT_PLACE_ID = "initPlaceId"
        private const val RESPONSE_KEY_LOG_CONFIG = "logConfig"
        private const val RESPONSE_KEY_LOG_CONFIG_CRASH_REPORT_ENABLE = "crashReportEnable"
        private const val RESPONSE_KEY_ERROR = "error"
        private const val RESPONSE_KEY_ERROR_CODE = "code"
        private const val RESPONSE_KEY_ERROR_MESSAGE = "message"
        /**
         * This is the key read into lastTimestamp; when it is absent, lastTimestamp is 0.
         */
        private const val RESPONSE_KEY_LAST_TIMESTAMP = "sdkInitLastUpdateMillis"
        private const val RESPONSE_KEY_INVALID_RENDER_TYPES = "invalidRenderTypes"
        private const val RESPONSE_KEY_NAC = "nac"
        private const val RESPONSE_KEY_LAST_LAUNCHED_APP_VERSION = "lastLaunchedAppVersion"
    }
}
