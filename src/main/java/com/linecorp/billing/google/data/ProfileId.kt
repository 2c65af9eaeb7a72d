/*
 * Parses a pipe-separated profile id string into one flat map, which orderId, userData and isTrial
 * read back. The first part is stored under o and the third under u. The middle part is split on &
 * into key=value pairs that go straight into the same map.
 */
package com.linecorp.billing.google.data

import com.linecorp.billing.google.Logger

class ProfileId {
    val params = mutableMapOf<String, String>()

    constructor(profileIdStr: String?) {
        if (profileIdStr == null) return
        // orderId|k1=v1&k1=v2|userData
        val threeParts = profileIdStr.split("|", limit = 3)
        threeParts.getOrNull(0)?.let {
            params["o"] = it
        }
        threeParts.getOrNull(1)?.let { extraParamsStr ->
            val paramArray = extraParamsStr.split("&")
            for (param in paramArray) {
                if(param.contains("=")) {
                    // Only the text between the first two = signs is kept, so "k=a=b" stores k=a.
                    val pair = param.split("=")
                    val key = pair.getOrNull(0)
                    val value = pair.getOrNull(1)
                    if (key != null && value != null) {
                        params[key] = value
                    }
                    Logger.debug("parsed profileId: ${key}:${value}")
                }
            }
        }
        threeParts.getOrNull(2)?.let {
            params["u"] = it
            Logger.debug("parsed profileId userData: ${it}")
        }
    }

    val orderId: String?
        get() = params["o"]
    val userData: String
        get() = if (params.containsKey("u")) params["u"] ?: "" else ""

    val isTrial: Boolean
        get() = if (params.containsKey("c")) params["c"] == "t" else false

    class Builder(lineBillingOrderId: String) {
        val params = mutableMapOf<String, String>()
        var userData: String = ""
    }
}
