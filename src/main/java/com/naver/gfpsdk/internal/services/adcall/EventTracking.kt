/*
 * Holds the tracking URLs an ad response lists for each event type and groups them into one
 * container keyed by event. fromJSONObject calls parseTrackers once per EventTrackingType. Each
 * call reads the JSON array under that type's key and tags every URL with the type's oneTime flag.
 * The lists are the parcelable state. The container is derived from them in the initializer, so it
 * is rebuilt whenever an instance is constructed, including when one is read back from a Parcel.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcelable
import com.naver.ads.util.json.JSONHelper
import com.naver.gfpsdk.internal.EventTrackerContainer
import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.ACK_IMPRESSION
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.ATTACHED
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.BOUNCE
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.CLICKED
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.CLOSED
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.COMPLETED
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.LAZY_RENDER_MEDIA_FAILED
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.LOAD_ERROR
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.MUTED
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.PRIV
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.RENDERED_IMPRESSION
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.START_ERROR
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.VIEWABLE_IMPRESSION
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.V_IMP_100
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.V_IMP_100P
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType.V_IMP_1PX
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Each list holds the trackers for one event type. Property names mostly follow the JSON keys, but
 * closed is read from the key "close" and the vImp lists from the lowercase vimp keys.
 */
@Parcelize
data class EventTracking(
    val ackImpressions: ArrayList<NonProgressEventTracker>,
    val clicks: ArrayList<NonProgressEventTracker>,
    val completions: ArrayList<NonProgressEventTracker>,
    val mute: ArrayList<NonProgressEventTracker>,
    val attached: ArrayList<NonProgressEventTracker>,
    val renderedImpressions: ArrayList<NonProgressEventTracker>,
    val viewableImpressions: ArrayList<NonProgressEventTracker>,
    val loadErrors: ArrayList<NonProgressEventTracker>,
    val startErrors: ArrayList<NonProgressEventTracker>,
    val lazyRenderMediaFailed: ArrayList<NonProgressEventTracker>,
    val closed: ArrayList<NonProgressEventTracker>,
    val vImp1px: ArrayList<NonProgressEventTracker>,
    val vImp100: ArrayList<NonProgressEventTracker>,
    val vImp100p: ArrayList<NonProgressEventTracker>,
    val bounce: ArrayList<NonProgressEventTracker>,
    val priv: ArrayList<NonProgressEventTracker>,
) : Parcelable {

    /**
     * Kept out of the Parcel because Parcelize recreates the object through the primary
     * constructor, which reruns this initializer and rebuilds the container from the restored
     * lists. Since it is declared in the body, it is not part of the data class equals or
     * hashCode.
     */
    @IgnoredOnParcel
    val eventTrackerContainer = EventTrackerContainer().apply {
        // Registers each list under the EventTrackingType it was parsed with. The pairings must
        // match those in fromJSONObject for trackers to be filed under the right event.
        addEventTrackers(ACK_IMPRESSION, ackImpressions)
        addEventTrackers(CLICKED, clicks)
        addEventTrackers(COMPLETED, completions)
        addEventTrackers(MUTED, mute)
        addEventTrackers(ATTACHED, attached)
        addEventTrackers(RENDERED_IMPRESSION, renderedImpressions)
        addEventTrackers(VIEWABLE_IMPRESSION, viewableImpressions)
        addEventTrackers(LOAD_ERROR, loadErrors)
        addEventTrackers(START_ERROR, startErrors)
        addEventTrackers(LAZY_RENDER_MEDIA_FAILED, lazyRenderMediaFailed)
        addEventTrackers(CLOSED, closed)
        addEventTrackers(V_IMP_1PX, vImp1px)
        addEventTrackers(V_IMP_100, vImp100)
        addEventTrackers(V_IMP_100P, vImp100p)
        addEventTrackers(BOUNCE, bounce)
        addEventTrackers(PRIV, priv)
    }

    companion object : JSONHelper {
        fun fromJSONObject(value: JSONObject?): EventTracking? {
            value ?: return null
            // A failure while parsing any of the sixteen types returns null for the whole
            // EventTracking rather than a partial object.
            return runCatching {
                EventTracking(
                    ackImpressions = parseTrackers(
                        value,
                        ACK_IMPRESSION
                    ),
                    clicks = parseTrackers(value, CLICKED),
                    completions = parseTrackers(value, COMPLETED),
                    mute = parseTrackers(value, MUTED),
                    attached = parseTrackers(value, ATTACHED),
                    renderedImpressions = parseTrackers(value, RENDERED_IMPRESSION),
                    viewableImpressions = parseTrackers(value, VIEWABLE_IMPRESSION),
                    loadErrors = parseTrackers(value, LOAD_ERROR),
                    startErrors = parseTrackers(value, START_ERROR),
                    lazyRenderMediaFailed = parseTrackers(value, LAZY_RENDER_MEDIA_FAILED),
                    closed = parseTrackers(
                        value,
                        CLOSED
                    ),
                    vImp1px = parseTrackers(value, V_IMP_1PX),
                    vImp100 = parseTrackers(value, V_IMP_100),
                    vImp100p = parseTrackers(value, V_IMP_100P),
                    bounce = parseTrackers(value, BOUNCE),
                    priv = parseTrackers(value, PRIV),
                )
            }.getOrNull()
        }

        /**
         * Maps the array stored under trackingType.key to trackers. For example, CLICKED reads the
         * "clicks" array and gives each entry oneTime false, while CLOSED reads "close" and marks
         * its trackers oneTime true.
         */
        fun parseTrackers(
            value: JSONObject,
            trackingType: EventTrackingType
        ): ArrayList<NonProgressEventTracker> {
            return JSONHelper.toArrayList(
                value.optJSONArray(
                    trackingType.key
                )
            ) {
                // Each array element is read as an object whose "url" field becomes the tracker
                // target. Any other fields of the element are ignored.
                NonProgressEventTracker(
                    it.optString("url"),
                    trackingType.oneTime
                )
            }
        }
    }
}
