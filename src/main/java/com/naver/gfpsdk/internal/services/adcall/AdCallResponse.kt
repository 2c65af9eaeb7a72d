/*
 * Holds a parsed ad call response as a Parcelable data class, so it can be passed through Bundles
 * or Intents, and provides the parser for a single ad entry. The parser reads flat fields straight
 * from the JSON and passes the nested adInfo and eventTracking objects to their own factory
 * methods.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class AdCallResponse(
    val requestId: String,
    val head: Head?,
    val eventTracking: EventTracking?,
    val adUnit: String,
    val ads: ArrayList<Ad>,
    val randomNumber: Int,
    val adDuplicationKeys: ArrayList<String>,
    val advertiserDomains: ArrayList<String>,
    val videoSkipMin: Int,
    val videoSkipAfter: Int,
    val config: Config?,
) : Parcelable {

    companion object {
        // Builds a single ad entry; yields null when the entry cannot be parsed.
        val adParser: (JSONObject) -> Ad? = { ad ->
            if (ad != null) {
                // The opt getters return an empty string, false or 0 for missing keys instead of
                // throwing, so any exception caught here comes from the nested factories or the Ad
                // constructor.
                runCatching {
                    Ad(
                        encrypted = ad.optString("encrypted"),
                        connectionType = ad.optString("connectionType"),
                        adProviderName = ad.optString("adProviderName"),
                        adInfo = AdInfo.createFromJSONObject(
                            ad.optJSONObject("adInfo")
                        ),
                        eventTracking = EventTracking.fromJSONObject(
                            ad.optJSONObject("eventTracking")
                        ),
                        creativeType = ad.optString("creativeType"),
                        renderType = ad.optString("renderType"),
                        layoutType = ad.optString("layoutType"),
                        videoOutput = ad.optString("videoOutput"),
                        vastSkippable = ad.optBoolean("vastSkippable"),
                        vastMaxRedirect = ad.optInt("vastMaxRedirect")
                    )
                }.getOrNull()
            } else {
                null
            }
        }
    }
}
