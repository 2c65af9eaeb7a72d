/*
 * Tracks one resolved VAST ad by keeping a CreativeTracker for each of its creatives and routing
 * each event to the tracker of the named creative. Ad-level pings for impression, error,
 * viewability and unexecuted verification go straight through UrlPinger. Before any ping,
 * replaceMacros adds values from the ad, the creative and the current playhead to the caller's
 * macros. updateProgress sets the playhead, so ADPLAYHEAD only appears in events sent after a
 * positive progress update. Flags make the ad-level impression and viewable pings fire at most
 * once per tracker.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression

open class CreativeAdTracker(val ad: ResolvedAd) {

    /**
     * Null until updateProgress sees a positive position, then holds the latest position as
     * formatted by TimeCodeUtils; replaceMacros reads it for ADPLAYHEAD.
     */
    var playhead: String? = null
    /**
     * Guards the ad-level impression URLs, so calling trackImpression for several creatives still
     * pings them only once.
     */
    var impressionSent: Boolean = false
    var startSent: Boolean = false
    /**
     * Set when the viewable URLs are pinged, so they go out at most once however many progress
     * updates arrive.
     */
    var viewableSent: Boolean = false
    var listener: TrackerListener? = null

    /**
     * Keyed by the creative objects themselves; a creative not in ad.creatives finds no tracker,
     * and the per-creative calls then do nothing.
     */
    val creativeTrackers: Map<ResolvedCreative, CreativeTracker> =
        ad.creatives.associateWith { CreativeTracker(it) }

    /**
     * Open so a subclass can override where the viewable impression comes from.
     */
    open val viewableImpression: ViewableImpression? = ad.viewableImpression

    /**
     * The listener is stored here and also passed to every creative tracker, so events reported at
     * either level reach it.
     */
    fun setTrackerListener(listener: TrackerListener?) {
        this.listener = listener
        creativeTrackers.forEach { it.value.setTrackerListener(listener) }
    }

    /**
     * Like the other per-creative track methods, this fills in the macros and forwards them to the
     * creative's tracker, or does nothing if there is none.
     */
    fun trackAcceptInvitation(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackAcceptInvitation(replaceMacros(creative, macros))
    }

    fun trackAdCollapse(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackAdCollapse(replaceMacros(creative, macros))
    }

    fun trackAdExpand(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackAdExpand(replaceMacros(creative, macros))
    }

    fun trackClick(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackClick(replaceMacros(creative, macros))
    }

    fun trackClose(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackClose(replaceMacros(creative, macros))
    }

    fun trackComplete(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackComplete(replaceMacros(creative, macros))
    }

    /**
     * Uses the ad's error templates rather than a creative tracker, so a null creative works; the
     * macros then hold only the caller's entries and the ad-level ones.
     */
    fun trackError(creative: ResolvedCreative?, macros: Map<String, String>? = null) {
        UrlPinger.pingAll(ad.errorUrlTemplates, replaceMacros(creative, macros))
    }

    fun trackExitFullscreen(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackExitFullscreen(replaceMacros(creative, macros))
    }

    fun trackFullscreen(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackFullscreen(replaceMacros(creative, macros))
    }

    fun trackImpression(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        // The macros are built once and reused for both the ad-level and the creative-level pings.
        val macroedContent = replaceMacros(creative, macros)
        if (!impressionSent) {
            impressionSent = true
            UrlPinger.pingAll(ad.impressionUrlTemplates, macroedContent)
        }
        findCreativeTracker(creative)?.trackImpression(macroedContent)
    }

    fun trackLoaded(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackLoaded(replaceMacros(creative, macros))
    }

    fun trackMinimize(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackMinimize(replaceMacros(creative, macros))
    }

    fun trackMute(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackMute(replaceMacros(creative, macros))
    }

    fun trackNotUsed(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackNotUsed(replaceMacros(creative, macros))
    }

    fun trackOtherAdInteraction(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackOtherAdInteraction(replaceMacros(creative, macros))
    }

    fun trackPause(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackPause(replaceMacros(creative, macros))
    }

    fun trackPlayerCollapse(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackPlayerCollapse(replaceMacros(creative, macros))
    }

    fun trackPlayerExpand(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackPlayerExpand(replaceMacros(creative, macros))
    }

    fun trackResume(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackResume(replaceMacros(creative, macros))
    }

    fun trackRewind(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackRewind(replaceMacros(creative, macros))
    }

    fun trackSkip(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackSkip(replaceMacros(creative, macros))
    }

    fun trackUnmute(creative: ResolvedCreative, macros: Map<String, String>? = null) {
        findCreativeTracker(creative)?.trackUnmute(replaceMacros(creative, macros))
    }

    fun trackVerificationNotExecuted(
        creative: ResolvedCreative,
        vendor: String,
        macros: Map<String, String>? = null
    ) {
        // Looks for the vendor first in the ad's verifications and then in those taken from its
        // extensions. Each search pings the first match it finds, so a vendor listed in both
        // places is pinged twice.
        ad.adVerifications.find { it.vendor == vendor }
            ?.verificationNotExecutedUrl
            ?.let { url ->
                UrlPinger.ping(url, replaceMacros(creative, macros))
            }
        ArrayList<Verification>().apply {
            ad.extensions.forEach { addAll(it.toVerifications()) }
        }.find { it.vendor == vendor }
            ?.verificationNotExecutedUrl
            ?.let { url ->
                UrlPinger.ping(url, replaceMacros(creative, macros))
            }
    }

    fun updateProgress(
        creative: ResolvedCreative,
        progressUpdate: VideoProgressUpdate,
        macros: Map<String, String>? = null
    ) {
        val currentTimeMillis = progressUpdate.currentTimeMillis
        // A position of zero or less leaves the playhead unchanged and cannot trigger the viewable
        // ping.
        if (currentTimeMillis > 0) {
            playhead = TimeCodeUtils.formatTimestamp(currentTimeMillis)
            // The viewable impression is sent once, after two seconds of playback.
            viewableImpression?.let { impression ->
                if (!viewableSent && currentTimeMillis >= 2000L) {
                    viewableSent = true
                    UrlPinger.pingAll(impression.viewable, replaceMacros(creative, macros))
                }
            }
        }
        // The creative tracker gets every update, even at zero. Macros are built after the
        // playhead changes, so ADPLAYHEAD shows this update's position.
        findCreativeTracker(creative)?.updateProgress(progressUpdate, replaceMacros(creative, macros))
    }

    fun trackOverlayViewDuration(
        creative: ResolvedCreative, formattedDuration: String, macros: Map<String, String>? = null
    ) {
        // The caller formats the duration; it is passed on as is, alongside the macros.
        findCreativeTracker(creative)?.trackOverlayViewDuration(formattedDuration, replaceMacros(creative, macros))
    }

    fun findCreativeTracker(creative: ResolvedCreative): CreativeTracker? = creativeTrackers[creative]

    /**
     * Works on a copy, so the caller's map is never changed. Keys set here replace caller entries
     * of the same name. Example: a linear creative with two media files, a set playhead and ad
     * sequence 2 gives ASSETURI as the first file's uri, ADPLAYHEAD, PODSEQUENCE "2" and ADTYPE.
     */
    fun replaceMacros(
        creative: ResolvedCreative?, macros: Map<String, String>? = null
    ): Map<String, String> {
        val macroMap = macros?.toMutableMap() ?: mutableMapOf()
        // Only linear creatives have media files and a playhead, so only they get ASSETURI and
        // ADPLAYHEAD.
        if (creative is ResolvedLinear) {
            val mediaFiles = creative.mediaFiles
            if (mediaFiles.isNotEmpty()) {
                macroMap["ASSETURI"] = mediaFiles[0].uri
            }
            playhead?.let { macroMap["ADPLAYHEAD"] = it }
        }
        // Several ids become one comma-separated value; if there are none, the key is left out.
        creative?.universalAdIds?.takeIf { it.isNotEmpty() }?.let { universalAdIds ->
            macroMap["UNIVERSALADID"] =
                universalAdIds.joinToString(separator = ",", transform = { it.toString() })
        }
        ad.sequence?.let { macroMap["PODSEQUENCE"] = it.toString() }
        // ADTYPE is the only macro added on every call.
        macroMap["ADTYPE"] = ad.adType.name
        // If there are no categories, ADCATEGORIES is not written, and any value from the caller
        // stays.
        ad.categories.takeIf { it.isNotEmpty() }?.let { categories ->
            macroMap["ADCATEGORIES"] = categories.map { it.categoryCode }.joinToString(",")
        }
        ad.blockedAdCategories.takeIf { it.isNotEmpty() }?.let { blockedCategories ->
            macroMap["BLOCKEDADCATEGORIES"] = blockedCategories.joinToString(",")
        }
        return macroMap
    }

    /**
     * Receives ad events. This class only stores it and passes it on to the creative trackers.
     */
    interface TrackerListener {
        fun onAdEvent(adEventType: VideoAdEventType)
    }
}
