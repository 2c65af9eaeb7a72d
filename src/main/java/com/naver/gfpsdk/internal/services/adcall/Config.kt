/*
 * Builds a parcelable ad-call configuration from a JSON object: the init timestamp, an optional
 * viewable-impression rule under "imp", an ad choice value and an optional auto-play block. Any
 * exception thrown while parsing makes the whole result null.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcelable
import com.naver.ads.util.json.JSONHelper
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class Config(
    val sdkInitLastUpdateMillis: Long,
    val viewableImpConfig: ViewableImpConfig?,
    val adChoice: Int,
    val autoPlayConfig: AutoPlayConfig?,
) : Parcelable {

    companion object : JSONHelper {
        fun fromJSONObject(value: JSONObject?): Config? {
            value ?: return null
            return runCatching {
                val sdkInitLastUpdateMillis = value.optLong("sdkInitLastUpdateMillis")
                // Wrapped in its own runCatching, so a failing ViewableImpConfig only leaves this
                // field null and the rest of the Config is kept.
                val viewableImpConfig = value.optJSONObject("imp")?.let { impJson ->
                    runCatching {
                        ViewableImpConfig(
                            ratio = impJson.optDouble("ratio", 0.0),
                            ms = impJson.optLong("ms")
                        )
                    }.getOrNull()
                }
                // Falls back to -1 when the key is absent or not numeric.
                val adChoice = value.optInt("adChoice", -1)
                val autoPlayConfig = AutoPlayConfig.fromJson(value.optJSONObject("autoPlay"))
                Config(
                    sdkInitLastUpdateMillis,
                    viewableImpConfig,
                    adChoice,
                    autoPlayConfig
                )
            }.getOrNull()
        }
    }
}
