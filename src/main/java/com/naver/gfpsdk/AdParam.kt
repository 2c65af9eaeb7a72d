/*
 * Holds a serializable ad request: an ad unit id, option and extra maps taken from the Builder,
 * and sets of loaded and pending ads.
 */
package com.naver.gfpsdk

import java.io.Serializable

class AdParam(builder: Builder) : Serializable {
    val adUnitId: String? = builder.adUnitId
    val options: LinkedHashMap<String, String> = builder.params
    val extras: LinkedHashMap<String, String> = builder.extraParams
    val loadedAds = LinkedHashSet<Any>()
    val pendingAds = LinkedHashSet<Any>()

    class Builder : Serializable {
        var adUnitId: String? = null
        internal val params = LinkedHashMap<String, String>()
        internal val keywords = LinkedHashSet<String>()
        internal val extraParams = LinkedHashMap<String, String>()

        // Blank keys or values are skipped silently, and a repeated key replaces the earlier
        // value. Returns the builder for chaining.
        fun putParam(key: String, value: String) = apply {
            if (key.isBlank() || value.isBlank()) return@apply
            params[key] = value
        }
    }
}
