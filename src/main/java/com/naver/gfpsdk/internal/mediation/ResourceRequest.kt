/*
 * Describes one batch for ResourceLoader, made of image and video ad requests plus VAST
 * optimization options, with helpers to tag requests and start loading.
 */
package com.naver.gfpsdk.internal.mediation

import android.os.Bundle
import com.naver.ads.image.ImageRequest
import com.naver.ads.video.VideoAdsOptimizationOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.VastParser

data class ResourceRequest(
    val imageRequests: List<ImageRequest> = emptyList(),
    val videoAdsRequests: List<VideoAdsRequest> = emptyList(),
    val videoAdsOptimizationOptions: VideoAdsOptimizationOptions = VastParser.PreOptimizationOptions(0),
) {

    /**
     * Fixed at construction, so 2 images and 1 video give 3.
     */
    val totalResourceRequestCount = videoAdsRequests.size + imageRequests.size

    companion object {
        const val KEY_TAG = "tag"

        /**
         * A companion member extension that hands this request to ResourceLoader.
         */
        fun ResourceRequest.enqueue(callback: ResourceCallback) {
            ResourceLoader.enqueue(this, callback)
        }

        @JvmStatic
        fun getBundleWithTag(tag: String): Bundle = Bundle().apply {
            putString(KEY_TAG, tag)
        }
    }
}
