/*
 * Turns the raw response body of the initialization call into an InitializationResponse by parsing
 * it as a JSON object and handing it to InitializationResponse.createFromJSONObject.
 */
package com.naver.gfpsdk.internal.services.initialization

import com.naver.ads.deferred.CancellationToken
import com.naver.ads.network.BaseCaller
import com.naver.ads.network.Request
import org.json.JSONObject

internal class InitializationCaller(
    requestFactory: Request.Factory,
    cancellationToken: CancellationToken?,
    metadata: Map<*, *>?
) : BaseCaller<InitializationResponse>(requestFactory, cancellationToken, metadata) {

    override fun parseBody(body: String): InitializationResponse? {
        // A body that is not a JSON object makes the JSONObject constructor throw here, before
        // createFromJSONObject's own runCatching is reached.
        return InitializationResponse.createFromJSONObject(
            JSONObject(body)
        )
    }
}
