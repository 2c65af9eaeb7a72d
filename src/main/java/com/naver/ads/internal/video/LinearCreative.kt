/*
 * Represents a linear ad built from a resolved ad, its linear creative, one media file and a
 * maximum bitrate in kbps. Linear size and bitrate are taken from the media file, and the
 * non-linear dimensions are fixed at zero. mediaInfo bundles the same media file fields with the
 * bitrate cap. The object is written to and rebuilt from a Parcel using the four constructor
 * values.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.Validate
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdMediaInfo
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.raw.MediaFile

class LinearCreative internal constructor(
    ad: ResolvedAd,
    private val suggestedCreative: ResolvedLinear,
    private val mediaFile: MediaFile,
    private val maxBitrateKbps: Int
) : AbstractSelectedAd.CreativeBackedAd<ResolvedLinear>(ad) {
    override val isLinear = true

    /**
     * The tracker is looked up from the creative once, at construction, and passed through
     * Validate.checkNotNull with a message saying it is required.
     */
    override val tracker =
        findCreativeTracker(suggestedCreative).let {
            Validate.checkNotNull(it, "Tracker of Linear creative is required.")
            it
        }

    override val linearBitrate: Int = mediaFile.bitrate

    override val linearWidth: Int = mediaFile.width

    override val linearHeight: Int = mediaFile.height

    override val nonLinearWidth = 0

    override val nonLinearHeight = 0

    override val creative: ResolvedLinear
        get() = suggestedCreative

    /**
     * Both values are copied from the creative when the object is built, not read again later.
     */
    val duration: Long = suggestedCreative.duration
    val skipOffset: Long = suggestedCreative.skipOffset

    val mediaInfo: ResolvedAdMediaInfo = ResolvedAdMediaInfo(
        mediaFile.uri,
        mediaFile.bitrate,
        mediaFile.width,
        mediaFile.height,
        mediaFile.type,
        mediaFile.delivery,
        maxBitrateKbps
    )

    private class LinearCreativeCreator : Parcelable.Creator<LinearCreative> {
        // Values are read in the order writeToParcel writes them: ad, creative, media file, then
        // the bitrate cap. Each parcelable is loaded with this class's class loader.
        override fun createFromParcel(source: Parcel): LinearCreative {
            return LinearCreative(
                ad = source.readParcelable(LinearCreative::class.java.classLoader)!!,
                suggestedCreative = source.readParcelable(LinearCreative::class.java.classLoader)!!,
                mediaFile = source.readParcelable(LinearCreative::class.java.classLoader)!!,
                maxBitrateKbps = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<LinearCreative?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(ad, flags)
        dest.writeParcelable(suggestedCreative, flags)
        dest.writeParcelable(mediaFile, flags)
        dest.writeInt(maxBitrateKbps)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinearCreative> = LinearCreativeCreator()
    }
}
