/*
 * Wraps a resolved ad with the non-linear creative chosen for it as a selected ad. It reports
 * itself as non-linear, with zero linear bitrate and size, and takes its non-linear size from the
 * creative. It is parcelled as the ad followed by the creative, and CREATOR reads both back in
 * that order through the constructor, which looks up the creative's tracker again.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.Validate
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedNonLinear

/**
 * A selected ad backed by its non-linear creative; the linear sizes are 0.
 */
class NonLinearAd2 internal constructor(
    ad: ResolvedAd,
    private val suggestedCreative: ResolvedNonLinear,
) : AbstractSelectedAd.CreativeBackedAd<ResolvedNonLinear>(ad) {
    override val isLinear = false

    /**
     * The tracker is looked up once, at construction, and its result is passed through
     * Validate.checkNotNull with this message rather than stored as is.
     */
    override val tracker: CreativeTracker =
        Validate.checkNotNull(findCreativeTracker(suggestedCreative), "Tracker of NonLinear creative is required.")

    override val linearBitrate: Int = 0

    override val linearWidth: Int = 0

    override val linearHeight: Int = 0

    /**
     * A creative with no width or height reports 0, the same value the linear sizes use.
     */
    override val nonLinearWidth: Int = suggestedCreative.width ?: 0

    override val nonLinearHeight: Int = suggestedCreative.height ?: 0

    override val creative: ResolvedNonLinear
        get() = suggestedCreative

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(ad, flags)
        dest.writeParcelable(suggestedCreative, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NonLinearAd2> = object : Parcelable.Creator<NonLinearAd2> {
            override fun createFromParcel(source: Parcel): NonLinearAd2 = NonLinearAd2(
                source.readParcelable(NonLinearAd2::class.java.classLoader)!!,
                source.readParcelable(NonLinearAd2::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<NonLinearAd2?> = arrayOfNulls(size)
        }
    }
}
