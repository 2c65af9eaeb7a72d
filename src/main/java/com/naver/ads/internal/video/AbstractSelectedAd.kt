/*
 * Builds the selected-ad objects the video player works with from a ResolvedAd. Each one copies
 * the ad's fields when it is built and, as a CreativeAdTracker, tracks that ad. create yields a
 * SuggestedCreativeAd that only records one suggested creative and its tracker, with every size
 * and bitrate set to zero. createOptimized rebuilds the creative list, filtering and reordering
 * each linear's media files against the player's options, and returns either a LinearCreative or a
 * NonLinearAd2 built on that rebuilt list. SuggestedCreativeAd can pass through a Parcel, writing
 * and reading its parts in one fixed order.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable

import com.naver.ads.util.Validate
import com.naver.ads.video.BitrateComparators
import com.naver.ads.video.VideoAdMimeType
import com.naver.ads.video.VideoAdsOptimizationOptions
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdChoices
import com.naver.ads.video.vast.ResolvedAdPodInfo
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedNonLinear
import com.naver.ads.video.vast.SelectedAd
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.AdType
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.Delivery
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression

import java.util.Collections

/**
 * Every delegated property below is read once from ad when the object is built, so later changes
 * to that ad's properties are not seen here; subclasses supply the size, bitrate and isLinear
 * values.
 */
sealed class AbstractSelectedAd(
    ad: ResolvedAd
) : CreativeAdTracker(ad), SelectedAd {

    abstract override val linearWidth: Int
    abstract override val linearHeight: Int
    /**
     * linearBitrate and the two nonLinear sizes carry no override, so they are not part of
     * SelectedAd and are visible only through this type.
     */
    abstract val linearBitrate: Int
    abstract val nonLinearWidth: Int
    abstract val nonLinearHeight: Int
    abstract override val isLinear: Boolean

    //region Delegated properties to ad.

    override val impressionUrlTemplates: List<String> = ad.impressionUrlTemplates

    override val id: String? = ad.id

    override val sequence: Int? = ad.sequence

    override val adPodInfo: ResolvedAdPodInfo = ad.adPodInfo

    override val adType: AdType = ad.adType

    override val adServingId: String? = ad.adServingId

    override val categories: List<Category> = ad.categories

    override val expires: Int? = ad.expires


    override val adSystem: AdSystem? = ad.adSystem

    override val adTitle: String? = ad.adTitle

    override val description: String? = ad.description

    override val advertiser: Advertiser? = ad.advertiser

    override val pricing: Pricing? = ad.pricing

    override val survey: String? = ad.survey

    override val errorUrlTemplates: List<String> = ad.errorUrlTemplates

    /**
     * Unlike the other lists, creatives is copied into a new list, so the companions getter and
     * callers read this copy rather than the ad's own list.
     */
    override val creatives: List<ResolvedCreative> = ad.creatives.toMutableList()

    override val extensions: List<Extension> = ad.extensions

    override val adVerifications: List<Verification> = ad.adVerifications

    override val blockedAdCategories: List<String> = ad.blockedAdCategories

    override val followAdditionalWrappers: Boolean = ad.followAdditionalWrappers

    override val allowMultipleAds: Boolean = ad.allowMultipleAds

    override val fallbackOnNoAd: Boolean? = ad.fallbackOnNoAd

    override val adChoices: ResolvedAdChoices? = ad.adChoices

    //endregion

    val companions: List<ResolvedCompanion>
        get() = creatives.filterIsInstance<ResolvedCompanion>()

    /**
     * Holds an ad plus at most one suggested creative and its tracker; it reports itself as
     * non-linear with zero sizes and bitrate, whether or not a creative is present.
     */
    class SuggestedCreativeAd(
        ad: ResolvedAd,
        val suggestedCreative: ResolvedCreative?,
        val suggestedCreativeTracker: CreativeTracker?,
    ) : AbstractSelectedAd(ad) {

        override val isLinear: Boolean = false

        override val linearWidth: Int = 0

        override val linearHeight: Int = 0

        override val linearBitrate: Int = 0

        override val nonLinearWidth: Int = 0

        override val nonLinearHeight: Int = 0

        override fun describeContents(): Int {
            return 0
        }

        // The write order here (ad, creative, a 0/1 presence flag, then the tracker's own fields)
        // must match createFromParcel exactly; the tracker is written inline rather than as a
        // parcelable, so the flag is what records whether it is there.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(ad, flags)
            out.writeParcelable(suggestedCreative, flags)
            if (suggestedCreativeTracker == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                suggestedCreativeTracker.writeToParcel(out, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<SuggestedCreativeAd> {
            override fun createFromParcel(parcel: Parcel): SuggestedCreativeAd {
                // A null ad here throws a NullPointerException through !!, while a null suggested
                // creative is accepted as is.
                val ad = parcel.readParcelable<ResolvedAd>(SuggestedCreativeAd::class.java.classLoader)!!
                val suggestedCreative =
                    parcel.readParcelable<ResolvedCreative>(SuggestedCreativeAd::class.java.classLoader)
                val suggestedCreativeTracker = if (parcel.readInt() == 0) null else {
                    CreativeTracker.CREATOR.createFromParcel(parcel)
                }
                return SuggestedCreativeAd(ad, suggestedCreative, suggestedCreativeTracker)
            }

            override fun newArray(size: Int): Array<SuggestedCreativeAd?> = arrayOfNulls(size)
        }
    }

    /**
     * Base for the results of createOptimized, pairing the chosen creative of type T with its
     * tracker.
     */
    sealed class CreativeBackedAd<T : ResolvedCreative>(
        ad: ResolvedAd
    ) : AbstractSelectedAd(ad) {
        abstract val tracker: CreativeTracker
        abstract val creative: T
    }

    companion object FACTORY {

        /**
         * Creates an ad with the suggested creative: the first linear creative,
         * or the first non-linear creative if there is no linear one.
         */
        @JvmStatic
        fun create(ad: ResolvedAd): SuggestedCreativeAd {
            // Linear is preferred regardless of position: for creatives [companion, non-linear N,
            // linear L], L is suggested; with neither kind present, the suggested creative and its
            // tracker are both null.
            val linear = ad.creatives
                .filterIsInstance<ResolvedLinear>()
                .getOrNull(0)
            val nonLinear = ad.creatives
                .filterIsInstance<ResolvedNonLinear>()
                .getOrNull(0)

            val suggestedCreative = linear ?: nonLinear
            // A separate CreativeAdTracker is built on the same ad only to look up the tracker for
            // the chosen creative; the ?.let skips the lookup when nothing was chosen.
            val adTracker = CreativeAdTracker(ad)
            val suggestedCreativeTracker =
                suggestedCreative?.let(adTracker::findCreativeTracker)
            return SuggestedCreativeAd(ad, suggestedCreative, suggestedCreativeTracker)
        }

        /**
         * Create a creative-backed ad.
         *
         * @param optimizationOptions options to be optimized based on player capabilities and interests.
         */
        @JvmStatic
        fun createOptimized(
            ad: ResolvedAd,
            optimizationOptions: VideoAdsOptimizationOptions
        ): CreativeBackedAd<*> {
            // The rebuilt list starts with all companions, then appends each linear (in optimized
            // form) and each non-linear in their original order; creatives of any other kind are
            // dropped.
            val creatives = ad.creatives
                .filterIsInstance<ResolvedCompanion>()
                .toMutableList<ResolvedCreative>()
            var linear: ResolvedLinear? = null
            var nonLinear: ResolvedNonLinear? = null
            ad.creatives.forEach {
                if (it is ResolvedLinear) {
                    val optimizedLinear = optimizeLinear(it, optimizationOptions)
                    creatives += optimizedLinear
                    // Unlike create, whichever linear or non-linear appears first wins: for
                    // [non-linear N, linear L], nonLinear becomes N and linear stays null, so the
                    // result is a NonLinearAd2 even though a linear exists.
                    if (linear == null && nonLinear == null) {
                        linear = optimizedLinear
                    }
                } else if (it is ResolvedNonLinear) {
                    creatives += it
                    if (nonLinear == null && linear == null) {
                        nonLinear = it
                    }
                }
            }
            // The returned ad is built on this rebuilt list, so its linear creatives carry the
            // filtered and sorted media files, not the originals.
            val resolvedAd = AdResolution.ResolvedAdData(ad, creatives)

            return if (linear != null) {
                // Takes the top of the sorted progressive files, or the first streaming file when
                // no progressive file was playable; mediaFile is null when filtering left no
                // playable file at all.
                var mediaFile = linear!!.mediaFiles.getOrNull(0)
                Validate.checkNotNull(mediaFile, "MediaFile is required.")
                LinearCreative(
                    resolvedAd,
                    linear!!,
                    mediaFile!!,
                    optimizationOptions.maxBitrateKbps
                )
            } else {
                // When the ad has neither a linear nor a non-linear creative, checkNotNull throws
                // IllegalStateException with this message.
                val nonLinearCreative =
                    checkNotNull(nonLinear) { "Required at least on of the following creatives: Linear, NonLinear." }
                NonLinearAd2(resolvedAd, nonLinearCreative)
            }
        }

        /**
         * Optimize a linear ad considering player options.
         * - Multi-bitrate selection.
         * - Video file selection based on player capabilities.
         */
        private fun optimizeLinear(
            linear: ResolvedLinear,
            optimizationOptions: VideoAdsOptimizationOptions
        ): ResolvedLinear {
            // Mutable copy of the media files.
            val mediaFiles = linear.mediaFiles.toMutableList()

            // Selects playable media files.
            val playableProgressive = mutableListOf<MediaFile>()
            val playableStreaming = mutableListOf<MediaFile>()
            val playable = mutableListOf<MediaFile>()

            // 1. Select only supported mimetypes and not blank uri.
            // 2. Relocate by its delivery protocol.
            // 3. Sort progressive files by best selection.
            val supportedMimeTypes = optimizationOptions.mimeTypes.map { it.mimeType }
            mediaFiles.forEach { mediaFile ->
                if (supportedMimeTypes.contains(mediaFile.type) && !mediaFile.uri.isBlank()) {
                    playable.add(mediaFile)
                }
            }
            // Files whose delivery is neither progressive nor streaming are dropped from the
            // result entirely.
            playable.forEach { mediaFile ->
                when (mediaFile.delivery) {
                    Delivery.PROGRESSIVE -> playableProgressive.add(mediaFile)
                    Delivery.STREAMING -> playableStreaming.add(mediaFile)
                    else -> Unit
                }
            }
            val maxBitrate = optimizationOptions.maxBitrateKbps
            // Example with maxBitrate 1000 and bitrates 1500, 800, 2000, 500: 800 and 500 fit and
            // come first, ordered by bestBelowMaxBitrateFirst, then 1500, then 2000. A maxBitrate
            // of 0 or less makes every file fit, so the comparator alone orders the list.
            Collections.sort(playableProgressive, Comparator<MediaFile> { a, b ->
                // Files within the limit come first, highest bitrate first; the rest follow,
                // lowest bitrate first.
                val aFits = maxBitrate <= 0 || a.bitrate <= maxBitrate
                val bFits = maxBitrate <= 0 || b.bitrate <= maxBitrate
                when {
                    aFits && !bFits -> -1
                    !aFits && bFits -> 1
                    aFits -> BitrateComparators.bestBelowMaxBitrateFirst.compare(a.bitrate, b.bitrate)
                    else -> a.bitrate.compareTo(b.bitrate)
                }
            })

            mediaFiles.clear()
            // Streaming files follow all progressive ones and keep their original relative order,
            // since only the progressive list is sorted.
            mediaFiles += playableProgressive + playableStreaming
            // All edits went to a copy of the media files, so the original linear is left
            // unchanged and the new one pairs it with the filtered list.
            return ResolvedLinearImpl(
                linear,
                mediaFiles
            )
        }
    }
}
