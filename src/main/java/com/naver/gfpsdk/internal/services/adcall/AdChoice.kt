/*
 * Holds the two ad choice values, read from the keys priv and mute, as a Parcelable. A null input
 * or any exception while building yields null, and missing keys become empty strings.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcelable
import com.naver.ads.util.json.JSONHelper
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class AdChoice(
    val privacy: String,
    val mute: String
) : Parcelable {

    companion object : JSONHelper {
        fun createFromJSONObject(adChoiceObject: JSONObject?): AdChoice? {
            if (adChoiceObject == null) return null
            return runCatching {
                AdChoice(
                    privacy = adChoiceObject.optString("priv"),
                    mute = adChoiceObject.optString("mute")
                )
            }.getOrNull()
        }
    }
}
