package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.raw.VastEvent

/**
 * Tracks one creative: each event pings the creative's tracking URLs of the matching VAST event.
 * Timed events (start, quartiles, progress) fire once, when playback passes their offset.
 */
class CreativeTracker(val creative: ResolvedCreative) : Parcelable {

    private var listener: CreativeAdTracker.TrackerListener? = null

    private val firedTimedUrls = mutableSetOf<String>()

    fun setTrackerListener(listener: CreativeAdTracker.TrackerListener?) {
        this.listener = listener
    }

    private fun track(event: VastEvent, macros: Map<String, String>) {
        UrlPinger.pingAll(creative.trackingEvents.filter { it.event == event }.map { it.url }, macros)
    }

    fun trackAcceptInvitation(macros: Map<String, String>) = track(VastEvent.ACCEPT_INVITATION, macros)

    fun trackAdCollapse(macros: Map<String, String>) = track(VastEvent.AD_COLLAPSE, macros)

    fun trackAdExpand(macros: Map<String, String>) = track(VastEvent.AD_EXPAND, macros)

    fun trackClick(macros: Map<String, String>) {
        UrlPinger.pingAll(creative.clickTrackingUrlTemplates, macros)
        listener?.onAdEvent(VideoAdEventType.AD_CLICKED)
    }

    fun trackClose(macros: Map<String, String>) {
        track(VastEvent.CLOSE_LINEAR, macros)
        track(VastEvent.CLOSE, macros)
    }

    fun trackComplete(macros: Map<String, String>) {
        track(VastEvent.COMPLETE, macros)
        listener?.onAdEvent(VideoAdEventType.COMPLETED)
    }

    fun trackExitFullscreen(macros: Map<String, String>) = track(VastEvent.EXIT_FULLSCREEN, macros)

    fun trackFullscreen(macros: Map<String, String>) = track(VastEvent.FULLSCREEN, macros)

    fun trackImpression(macros: Map<String, String>) = track(VastEvent.CREATIVE_VIEW, macros)

    fun trackLoaded(macros: Map<String, String>) = track(VastEvent.LOADED, macros)

    fun trackMinimize(macros: Map<String, String>) = track(VastEvent.MINIMIZE, macros)

    fun trackMute(macros: Map<String, String>) = track(VastEvent.MUTE, macros)

    fun trackNotUsed(macros: Map<String, String>) = track(VastEvent.NOT_USED, macros)

    fun trackOtherAdInteraction(macros: Map<String, String>) = track(VastEvent.OTHER_AD_INTERACTION, macros)

    fun trackPause(macros: Map<String, String>) = track(VastEvent.PAUSE, macros)

    fun trackPlayerCollapse(macros: Map<String, String>) = track(VastEvent.PLAYER_COLLAPSE, macros)

    fun trackPlayerExpand(macros: Map<String, String>) = track(VastEvent.PLAYER_EXPAND, macros)

    fun trackResume(macros: Map<String, String>) = track(VastEvent.RESUME, macros)

    fun trackRewind(macros: Map<String, String>) = track(VastEvent.REWIND, macros)

    fun trackSkip(macros: Map<String, String>) = track(VastEvent.SKIP, macros)

    fun trackUnmute(macros: Map<String, String>) = track(VastEvent.UNMUTE, macros)

    fun trackOverlayViewDuration(formattedDuration: String, macros: Map<String, String>) {
        track(VastEvent.OVERLAY_VIEW_DURATION, macros + ("ADPLAYHEAD" to formattedDuration))
    }

    fun updateProgress(progressUpdate: VideoProgressUpdate, macros: Map<String, String>) {
        val current = progressUpdate.currentTimeMillis
        if (current <= 0) return
        creative.trackingEvents
            .filter { it.event in TIMED_EVENTS }
            .filter { TimeCodeUtils.resolveOffsetMillis(it.offset, progressUpdate.durationTimeMillis) in 0..current }
            .filter { firedTimedUrls.add("${it.event}|${it.offset}|${it.url}") }
            .forEach { UrlPinger.ping(it.url, macros) }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(creative, flags)
    }

    companion object CREATOR : Parcelable.Creator<CreativeTracker> {
        override fun createFromParcel(source: Parcel): CreativeTracker =
            CreativeTracker(source.readParcelable(CreativeTracker::class.java.classLoader)!!)

        override fun newArray(size: Int): Array<CreativeTracker?> = arrayOfNulls(size)

        private val TIMED_EVENTS = setOf(
            VastEvent.START,
            VastEvent.FIRST_QUARTILE,
            VastEvent.MID_POINT,
            VastEvent.THIRD_QUARTILE,
            VastEvent.PROGRESS,
        )
    }
}
