/*
 * Describes one video ad request as an immutable value that holds two kinds of settings. It
 * carries the ad-loading settings read through VastParserOptions: multiple ads, redirect limit,
 * load timeout and click tag use. It also carries the playback context: autoplay, mute, in-stream
 * content progress and content details. The secondary constructor fills in the in-stream defaults,
 * and the Builder starts from such a default instance. writeToParcel and CREATOR.createFromParcel
 * must handle the same fields in the same order and encoding, or every later field is read wrong.
 */
package com.naver.ads.video

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.naver.ads.video.player.ContentProgressProvider
import com.naver.ads.video.vast.VastParserOptions

data class VideoAdsRequest(
    val source: VideoAdsRequestSource,
    val adWillAutoPlay: Boolean,
    val adWillPlayMuted: Boolean,
    override val allowMultipleAds: Boolean,
    override val maxRedirects: Int,
    override val vastLoadTimeout: Long,
    val inStreamAd: Boolean,
    val contentProgressProvider: ContentProgressProvider?,
    val contentDuration: Float?,
    val contentUrl: String?,
    override val useVideoClicksTag: Boolean,
    val extra: Bundle?
) : VastParserOptions, Parcelable {
    /**
     * Convenience entry point for a VAST source. It forces a single ad and in-stream playback,
     * leaves the content provider and URL null, and sets contentDuration to -1f rather than null,
     * so a parcel round trip writes flag 1 followed by -1f.
     */
    constructor(
        source: VastRequestSource,
        adWillAutoPlay: Boolean = true,
        adWillPlayMuted: Boolean = false,
        maxRedirects: Int = 5,
        vastLoadTimeout: Long = 5000L,
        useVideoClicksTag: Boolean = true,
        extra: Bundle? = null
    ) : this(
        source = source,
        adWillAutoPlay = adWillAutoPlay,
        adWillPlayMuted = adWillPlayMuted,
        allowMultipleAds = false,
        maxRedirects = maxRedirects,
        vastLoadTimeout = vastLoadTimeout,
        inStreamAd = true,
        contentProgressProvider = null,
        contentDuration = -1f,
        contentUrl = null,
        useVideoClicksTag = useVideoClicksTag,
        extra = extra
    )

    /**
     * Declared in the body, so this value and the next are outside equals, hashCode, copy and the
     * parcel, and both are recomputed from extra after unparcelling. A null extra gives 0 here and
     * null below.
     */
    val adChoiceNeeded: Int = extra?.getInt("is_ad_choice_needed") ?: 0
    val alternativePrivacyUrl: String? = extra?.getString("alternative_privacy_url")

    override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0 and read back as non-zero checks. The nullable
     * contentDuration is preceded by a presence flag: null writes only 0, while 12.5f writes 1
     * then 12.5f.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(source, flags)
        out.writeInt(if (adWillAutoPlay) 1 else 0)
        out.writeInt(if (adWillPlayMuted) 1 else 0)
        out.writeInt(if (allowMultipleAds) 1 else 0)
        out.writeInt(maxRedirects)
        out.writeLong(vastLoadTimeout)
        out.writeInt(if (inStreamAd) 1 else 0)
        out.writeValue(contentProgressProvider)
        val contentDuration = contentDuration
        if (contentDuration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(contentDuration)
        }
        out.writeString(contentUrl)
        out.writeInt(if (useVideoClicksTag) 1 else 0)
        out.writeBundle(extra)
    }

    /**
     * Seeds every field from VideoAdsRequest(source), so unset values match the convenience
     * constructor. allowMultipleAds, vastLoadTimeout and useVideoClicksTag stay fixed at those
     * defaults, and inStreamAd, contentDuration and contentUrl are read-only from outside.
     */
    class Builder(source: VastRequestSource) {
        private val defaultConfig: VideoAdsRequest = VideoAdsRequest(source)
        private val source: VideoAdsRequestSource = source
        var adWillAutoPlay: Boolean = defaultConfig.adWillAutoPlay
        var adWillPlayMuted: Boolean = defaultConfig.adWillPlayMuted
        private val allowMultipleAds: Boolean = false
        var maxRedirects: Int = defaultConfig.maxRedirects
        private val vastLoadTimeout: Long = defaultConfig.vastLoadTimeout
        var inStreamAd: Boolean = defaultConfig.inStreamAd
            private set
        var contentProgressProvider: ContentProgressProvider? = null
        var contentDuration: Float? = defaultConfig.contentDuration
            private set
        var contentUrl: String? = null
            private set
        val useVideoClicksTag: Boolean = defaultConfig.useVideoClicksTag
        var extra: Bundle? = defaultConfig.extra
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoAdsRequest> = object : Parcelable.Creator<VideoAdsRequest> {
            override fun createFromParcel(parcel: Parcel): VideoAdsRequest {
                return VideoAdsRequest(
                    source = parcel.readParcelable(VideoAdsRequest::class.java.classLoader)!!,
                    adWillAutoPlay = parcel.readInt() != 0,
                    adWillPlayMuted = parcel.readInt() != 0,
                    allowMultipleAds = parcel.readInt() != 0,
                    maxRedirects = parcel.readInt(),
                    vastLoadTimeout = parcel.readLong(),
                    inStreamAd = parcel.readInt() != 0,
                    contentProgressProvider = parcel.readValue(VideoAdsRequest::class.java.classLoader) as ContentProgressProvider?,
                    contentDuration = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readFloat()
                    },
                    contentUrl = parcel.readString(),
                    useVideoClicksTag = parcel.readInt() != 0,
                    extra = parcel.readBundle(VideoAdsRequest::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<VideoAdsRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
