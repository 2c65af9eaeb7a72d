/*
 * Copies a VAST linear creative into mutable fields so that data from wrappers can be merged in,
 * and exposes the result as a ResolvedLinear. The constructor takes the duration, skip offset,
 * tracking events, media files, video clicks and icons from the linear. Later, resolve appends a
 * WrapperAggregate's linear trackings, click trackings and custom clicks, and replaces the
 * click-through only with a non-blank value. Every read of resolved builds a new
 * ResolvedLinearImpl from the current field values.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedIcon
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.raw.ClosedCaptionFile
import com.naver.ads.video.vast.raw.Creative
import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import com.naver.ads.video.vast.raw.Linear
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Mezzanine
import com.naver.ads.video.vast.raw.Tracking

internal class ResolvedLinearWrapper(creative: Creative, linear: Linear) :
    BaseCreative<ResolvedLinear>(creative) {

    val durationSeconds: Long = linear.duration

    val skipOffset: Long = linear.skipOffset

    /**
     * Copied into a mutable list so that resolve can append wrapper trackings to it.
     */
    val trackingEvents: MutableList<Tracking> = linear.trackingEvents.toMutableList()

    val mediaFiles: MutableList<MediaFile> = mutableListOf()

    val closedCaptionFiles: MutableList<ClosedCaptionFile> = mutableListOf()

    val clickTrackings: MutableList<String> = mutableListOf()

    val customClicks: MutableList<String> = mutableListOf()

    var mezzanine: Mezzanine? = null

    var interactiveCreativeFile: InteractiveCreativeFile? = null

    var clickThrough: String? = null

    val icons: List<ResolvedIcon>

    init {
        // If the linear has no media files, the lists stay empty and mezzanine and
        // interactiveCreativeFile stay null.
        linear.mediaFiles?.let { files ->
            mediaFiles.addAll(files.mediaFile)
            mezzanine = files.mezzanine
            interactiveCreativeFile = files.interactiveCreativeFile
            closedCaptionFiles.addAll(files.closedCaptionFiles)
        }
        // If the linear has no video clicks, clickThrough stays null and both click lists stay
        // empty.
        linear.videoClicks?.let {
            clickThrough = it.clickThrough
            clickTrackings.addAll(it.clickTrackings)
            customClicks.addAll(it.customClicks)
        }
        // Each icon becomes a ResolvedIconImpl. Missing icon clicks give a null click-through and
        // an empty tracking list, a single view tracking becomes a one-element list, and the third
        // list is always passed empty.
        icons = buildList {
            linear.icons.forEach {
                add(
                    ResolvedIconImpl(
                        it.iconClicks?.iconClickThrough,
                        it.iconClicks?.iconClickTrackings ?: listOf(),
                        listOf(),
                        it.iconViewTracking?.let { listOf(it) } ?: listOf(),
                        it.program,
                        it.width,
                        it.height,
                        it.xPosition,
                        it.yPosition,
                        it.duration,
                        it.offset,
                        it.apiFramework,
                        it.staticResources,
                        it.iFrameResources,
                        it.htmlResources
                    )
                )
            }
        }.toList()
    }

    /**
     * Because it is rebuilt on every read, it reflects every resolve call made before that read.
     */
    override val resolved: ResolvedLinear
        get() = ResolvedLinearImpl(
            id = id,
            adId = adId,
            sequence = sequence,
            apiFramework = apiFramework,
            universalAdIds = universalAdIds,
            creativeExtensions = creativeExtensions,
            trackingEvents = trackingEvents,
            clickThroughUrlTemplate = clickThrough,
            clickTrackingUrlTemplates = clickTrackings,
            customClickUrlTemplates = customClicks,
            duration = durationSeconds,
            skipOffset = skipOffset,
            mediaFiles = mediaFiles,
            mezzanine = mezzanine,
            interactiveCreativeFile = interactiveCreativeFile,
            closedCaptionFiles = closedCaptionFiles,
            icons = icons
        )

    override fun resolve(resolvedWrapper: WrapperAggregate) {
        // Wrapper items go after the linear's own, and each call adds more without removing
        // duplicates. For example, one linear click tracking plus two from a wrapper gives three,
        // with the linear's first.
        trackingEvents += resolvedWrapper.linearTrackings
        // A blank click-through from the wrapper does not replace the current one
        resolvedWrapper.clickThrough
            ?.takeIf(String::isNotBlank)
            ?.let { clickThrough = it }
        clickTrackings += resolvedWrapper.clickTrackings
        customClicks += resolvedWrapper.customClicks
    }
}
