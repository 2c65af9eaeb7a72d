/*
 * Keeps shared analytics state and tracks which element led to the next screen. updateReferrer, or
 * trackSchemeReferrer for scheme targets, stores a pending ReferrerRecord. The next screen's
 * recordReferrer then applies it through putParams, or reuses a record cached under that screen's
 * identity hash. After the referrer is applied, or when no branch applies, the pending record goes
 * back to an empty one with source -1, unless it is a scheme referrer still waiting for its target
 * screen.
 */
package jp.quatenex.linemanga.android.tracking

import android.util.LruCache
import java.util.UUID
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse

object AnalyticsAdditionalInfoUtil {
    var member: BootstrapResponse.Result.Member? = null
    var extraParams: Map<String, String> = HashMap()
    /**
     * Starts at -1 and is copied into every record that updateReferrer or the scheme branch
     * builds.
     */
    var sourceId = -1
    var referrerSourceName: String = UUID.randomUUID().toString()

    var currentReferrer: ReferrerRecord = ReferrerRecord(-1)
    /**
     * Holds at most 100 records keyed by ScreenSource.identityHash; beyond that the least recently
     * used entry is dropped.
     */
    val referrerCache: LruCache<Int, ReferrerRecord> = LruCache(100)

    fun recordReferrer(className: String?, params: MutableMap<String, String>, source: ScreenSource?) {
        var result = false
        try {
            val screen = params["screen_name"]
            val identityHash = source?.identityHash
            val current = currentReferrer
            // A hash of 0 counts as no identity, so no cache lookup happens for it.
            val cached = source?.identityHash?.takeIf { it != 0 }?.let { referrerCache[it] }

            val isFooterTransition = current.referrerMenu == "footer" &&
                    source?.type == ScreenSourceType.TabRoot
            val isSystemTransition = current.referrerMenu == "system" &&
                    source?.type == ScreenSourceType.TabRoot
            // Current referrer has a target screen and the source is a tab root
            val hasTargetScreen = current.targetScreen?.takeIf {
                source?.type == ScreenSourceType.TabRoot
            } != null

            // The cache is used only when a record exists, the move is not footer-to-tab-root, and
            // there is no pending scheme target at a tab root.
            val shouldUseCache = cached != null &&
                    !isFooterTransition &&
                    !hasTargetScreen

            // Referrers without a scheme target are reset at the end
            result = !current.targetScreen.isNullOrEmpty()
            if (shouldUseCache) {
                // Cached referrer exists. It has valid parameters.
                cached?.putParams(params)
            } else if (screen != null && current.clickTarget != null || (screen != null && !current.targetScreen.isNullOrEmpty())) {
                // Check whether current referrer was set by a scheme
                if (!current.targetScreen.isNullOrEmpty()) {
                    // Current referrer was set by a scheme for another screen
                    if (current.targetScreen != className) {
                        // This return skips the final reset, so the scheme referrer keeps waiting
                        // for the screen whose class name matches it.
                        return
                    } else {
                        // Create a new scheme referrer with the given parameters
                        ReferrerRecord(sourceId, "schema").apply {
                            putParams(params)
                            identityHash?.also {
                                // For a tab root that has a pending target, the hash's cache entry
                                // is removed instead of being replaced.
                                if (hasTargetScreen) {
                                    referrerCache.remove(it)
                                } else {
                                    referrerCache.put(it, this)
                                }
                            }
                        }
                    }
                } else {
                    // Referrer was not set by a scheme. It is a good referrer.
                    current.putParams(params)
                    identityHash?.also {
                        if (isFooterTransition) {
                            referrerCache.remove(it)
                        } else if (isSystemTransition) {
                            // do nothing
                        } else {
                            referrerCache.put(it, current)
                        }
                    }
                }
                // Once a referrer has been applied to a screen, it is cleared so the next screen
                // cannot use it again.
                resetReferrer()
            }
        } catch (e: Exception) {
            // keep the result computed so far
        }
        // Also runs after a caught exception, using whatever result was set before the exception.
        if (!result) {
            resetReferrer()
        }
    }

    fun resetReferrer() {
        currentReferrer = ReferrerRecord(-1)
    }

    fun trackSchemeReferrer(targetScreen: String?) {
        // Null or empty targets leave the pending referrer untouched.
        if (targetScreen.isNullOrEmpty()) {
            return
        }
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.setScreen("scheme")
        builder.putParam("target_screen", targetScreen)
        updateReferrer(builder.params)
    }

    @Synchronized
    fun updateReferrer(params: LinkedHashMap<String, String>?) {
        // Replaces the pending referrer only if params is non-null, has no "no_referrer" key, and
        // has a click_target or target_screen. Otherwise the current record stays as it is.
        if (params != null && params["no_referrer"] == null &&
            (params["click_target"] != null || params["target_screen"] != null)
        ) {
            currentReferrer = ReferrerRecord(
                sourceId,
                params["screen"],
                params["menu"],
                params["tag_id"],
                params["click_target"],
                params["target_screen"]
            )
        }
    }
}
