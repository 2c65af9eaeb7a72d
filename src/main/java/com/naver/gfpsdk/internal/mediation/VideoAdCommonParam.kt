/*
 * Carries video settings shared across ads as a Parcelable so they can travel inside a Bundle,
 * with a default used when none is stored.
 */
package com.naver.gfpsdk.internal.mediation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoAdCommonParam(
    val vastSkippable: Boolean,
    val vastMaxRedirect: Int,
    val videoLoadTimeout: Long
) : Parcelable {
    companion object {
        /**
         * Returned by fromBundle when the bundle is null or has no entry under the key; its
         * timeout is 8000 ms.
         */
        val DEFAULT = VideoAdCommonParam(
            vastSkippable = false,
            vastMaxRedirect = 5,
            videoLoadTimeout = DEFAULT_LOAD_VIDEO_TIMEOUT
        )

        const val KEY_VIDEO_AD_COMMON_PARAM = "video_ad_common_param"
        const val KEY_VIDEO_LOAD_TIMEOUT = "video_load_timeout"
        const val DEFAULT_LOAD_VIDEO_TIMEOUT = 8 * 1000L

        fun fromBundle(bundle: Bundle?): VideoAdCommonParam {
            // API 33 and later use the typed getParcelable overload; older versions fall back to
            // the untyped one.
            val videoAdCommonParam: VideoAdCommonParam? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.getParcelable(KEY_VIDEO_AD_COMMON_PARAM, VideoAdCommonParam::class.java)
            } else {
                bundle?.getParcelable(KEY_VIDEO_AD_COMMON_PARAM)
            }
            return videoAdCommonParam ?: DEFAULT
        }
    }
}
