/*
 * Parses the text of an ad call response into an AdCallResponse; the request factory, cancellation
 * token and metadata come in through the constructor and go to BaseCaller unchanged.
 */
package com.naver.gfpsdk.internal.services.adcall

import com.naver.ads.deferred.CancellationToken
import com.naver.ads.network.BaseCaller
import com.naver.ads.network.Request
import com.naver.ads.util.json.JSONHelper
import org.json.JSONObject

/**
 * Sends the ad call and parses its body into an [AdCallResponse]. Entries of "ads" that cannot be
 * parsed are dropped.
 */
class AdCallCaller(
    requestFactory: Request.Factory,
    cancellationToken: CancellationToken?,
    metadata: Map<*, *>?,
) : BaseCaller<AdCallResponse>(requestFactory, cancellationToken, metadata) {

    override fun parseBody(body: String): AdCallResponse {
        // A body that is not a JSON object throws JSONException here, so no partial response is
        // built.
        val json = JSONObject(body)
        // Missing fields do not fail: optString gives "", optInt gives 0, and absent objects or
        // arrays reach the helpers as null. Both string lists are copied into new ArrayLists.
        return AdCallResponse(
            requestId = json.optString("requestId"),
            head = Head.fromJson(json.optJSONObject("head")),
            eventTracking = EventTracking.fromJSONObject(json.optJSONObject("eventTracking")),
            adUnit = json.optString("adUnit"),
            ads = JSONHelper.toArrayList(json.optJSONArray("ads"), AdCallResponse.adParser),
            randomNumber = json.optInt("randomNumber"),
            adDuplicationKeys = ArrayList(JSONHelper.toStringList(json.optJSONArray("adDuplicationKeys"))),
            advertiserDomains = ArrayList(JSONHelper.toStringList(json.optJSONArray("advertiserDomains"))),
            videoSkipMin = json.optInt("videoSkipMin"),
            videoSkipAfter = json.optInt("videoSkipAfter"),
            config = Config.fromJSONObject(json.optJSONObject("config")),
        )
    }
}
