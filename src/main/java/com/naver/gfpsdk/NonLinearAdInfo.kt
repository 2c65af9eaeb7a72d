/*
 * Builds a non-linear ad description from resolved VAST creatives. JSON creative extensions that
 * carry a targetId supply an offset and duration in seconds. These are matched to the first
 * non-linear creative by its id and stored in milliseconds. Resource content, the creativeView
 * tracking URL and the first click-tracking URL come from that creative. A private data class
 * holds the result.
 */
package com.naver.gfpsdk

import android.view.ViewGroup

import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedNonLinear

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

/**
 * Provides information about a non-linear ad resolved from VAST creatives.
 */
abstract class NonLinearAdInfo {
    internal var container: ViewGroup? = null
    abstract val apiFrameworkType: VastApiFrameworkType?
    abstract val data: String?
    abstract val clickThrough: String?
    abstract val clickTracking: String?
    abstract val durationMillis: Long

    private data class NonLinearAdInfoImpl(
        val id: String?,
        override val apiFrameworkType: VastApiFrameworkType?,
        override val data: String?,
        val creativeViewUrl: String?,
        override val clickThrough: String?,
        override val clickTracking: String?,
        val offsetMillis: Long,
        override val durationMillis: Long
    ) : NonLinearAdInfo() {
        private val flag = AtomicBoolean(false)
    }

    companion object {
        /**
         * Reads a value stored as either a JSON string or a number, returning it as text. Gives
         * null if the key is missing or neither read succeeds.
         */
        private fun optStringOrLong(obj: JSONObject, key: String): String? =
            runCatching { obj.getString(key) }
                .recoverCatching { obj.getLong(key).toString() }
                .getOrNull()

        internal fun fromCreatives(creatives: List<ResolvedCreative>): NonLinearAdInfo? {
            val creativeExtensions = creatives.flatMap { it.creativeExtensions }
            // Each non-null extension value is parsed as a JSON object; a value that is not valid
            // JSON throws here.
            val extensionValues = creativeExtensions.mapNotNull { extension -> extension.value?.let { JSONObject(it) } }
            val targetIds = extensionValues.filter { it.has("targetId") }
            val extra: List<Map<String, String?>> = targetIds.map {
                mapOf(
                    "targetId" to it.getString("targetId"),
                    "offset" to optStringOrLong(it, "offset"),
                    "duration" to optStringOrLong(it, "duration")
                )
            }

            // Returns null when no creative is non-linear, even if matching extensions exist.
            val nonLinear = creatives.filterIsInstance<ResolvedNonLinear>().firstOrNull() ?: return null

            val targetExtra = extra.firstOrNull { it["targetId"] == nonLinear.id }
            // A missing match or missing value defaults to 0, while a non-numeric string makes
            // toLong throw. For example, offset "5" becomes 5000 ms below.
            val offset = targetExtra?.get("offset")?.toLong() ?: 0L
            val duration = targetExtra?.get("duration")?.toLong() ?: 0L

            val type = VastApiFrameworkType.valueOfDesc(nonLinear.apiFramework)
            val data = nonLinear.staticResources.firstOrNull()?.content
            val creativeViewUrl = nonLinear.trackingEvents.firstOrNull {
                "creativeView".equals(it.event.key, ignoreCase = true)
            }?.url
            val clickThroughUrl = nonLinear.clickThroughUrlTemplate
            val clickTrackingUrl = nonLinear.clickTrackingUrlTemplates.firstOrNull()

            return NonLinearAdInfoImpl(
                nonLinear.id,
                type,
                data,
                creativeViewUrl,
                clickThroughUrl,
                clickTrackingUrl,
                offset * 1000L,
                duration * 1000L
            )
        }
    }
}
