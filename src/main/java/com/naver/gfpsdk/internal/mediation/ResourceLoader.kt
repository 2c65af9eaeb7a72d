/*
 * Loads a batch of images and VAST video ads and returns them to one callback as maps keyed by
 * tag. A single MultiTaskHandler, sized to the request count, is shared by every image and VAST
 * callback. Each result either stores its value under the tag from the request's extras and calls
 * taskCompleted, or calls taskFailed. Apart from the immediate empty response for a request with
 * nothing to load, the handler's onAllTasksCompleted and onCompletedByError overrides are the only
 * paths to the ResourceCallback.
 */
package com.naver.gfpsdk.internal.mediation

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.naver.ads.NasLogger
import com.naver.ads.image.ImageCallback
import com.naver.ads.image.ImageRequest
import com.naver.ads.internal.image.BitmapCache2
import com.naver.ads.image.ImageLoader
import com.naver.ads.internal.video.VastParserImpl
import com.naver.ads.util.MultiTaskHandler
import com.naver.ads.util.Validate
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.VastParserListener
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Vast
import com.naver.ads.video.vast.raw.Wrapper
import com.naver.gfpsdk.ResolvedImage

object ResourceLoader {

    @JvmStatic
    fun enqueue(resourceRequest: ResourceRequest, callback: ResourceCallback) {
        // With no requests there is no task to report back, so the callback is answered here with
        // two empty maps.
        if (resourceRequest.totalResourceRequestCount <= 0) {
            callback.onResponse(resourceRequest, ResourceResponse(emptyMap(), emptyMap()))
            return
        }

        // Results are keyed by tag in completion order, and a duplicate tag overwrites the earlier
        // entry.
        val images = LinkedHashMap<String, ResolvedImage>()
        val vasts = LinkedHashMap<String, ResolvedVast>()
        // Sized by the sum of both lists, so two images and one video give 3; each request reports
        // back once through taskCompleted or taskFailed.
        val multiTaskHandler = object : MultiTaskHandler(resourceRequest.totalResourceRequestCount) {
            override fun onCompletedByError(errorMessage: String) {
                callback.onFailure(resourceRequest, IllegalStateException(errorMessage))
            }

            override fun onAllTasksCompleted() {
                callback.onResponse(resourceRequest, ResourceResponse(images, vasts))
            }
        }

        resourceRequest.imageRequests.takeIf { it.isNotEmpty() }?.let { imageRequests ->
            val imageCallback: ImageCallback = object : ImageCallback {
                override fun onResponse(request: ImageRequest, response: Bitmap) {
                    // The tag is read from the request's extras Bundle, as built by
                    // ResourceRequest.getBundleWithTag, and a request without one counts as
                    // failed.
                    val tag = request.extras?.getString(ResourceRequest.KEY_TAG)
                    if (tag == null) {
                        multiTaskHandler.taskFailed("Tag is required.")
                        return
                    }

                    // Width and height come from the decoded bitmap, while uri and scale are
                    // copied from the request.
                    images[tag] = ResolvedImage(
                        drawable = BitmapDrawable(Resources.getSystem(), response),
                        uri = request.uri,
                        scale = request.scale,
                        width = response.width,
                        height = response.height,
                    )
                    multiTaskHandler.taskCompleted()
                }

                override fun onFailure(request: ImageRequest, e: Exception) {
                    multiTaskHandler.taskFailed(e.message ?: "Failed to request image.")
                }
            }

            // All entries are checked before the first image is looked up or enqueued.
            imageRequests.forEachIndexed { index, imageRequest ->
                Validate.checkNotNull(imageRequest, "image requests[$index] must not be null.")
            }

            for (imageRequest in imageRequests) {
                val cache = BitmapCache2.getCache()
                // Reads from the shared bitmap cache happen while holding the cache's lock.
                val cachedBitmap = synchronized(cache) {
                    cache.get(imageRequest.cacheKey)
                }
                if (cachedBitmap != null) {
                    // Cached bitmaps are delivered right away instead of being loaded again
                    imageCallback.onResponse(imageRequest, cachedBitmap)
                    continue
                }
                ImageLoader.enqueue(imageRequest, imageCallback)
            }
        }

        resourceRequest.videoAdsRequests.takeIf { it.isNotEmpty() }?.let { videoAdsRequests ->
            for (videoAdsRequest in videoAdsRequests) {
                val source = videoAdsRequest.source
                // A source of any other type cannot be parsed here, so it counts as a failed task
                // and the loop moves on to the next request.
                if (source !is VastRequestSource) {
                    multiTaskHandler.taskFailed("Source is not instance of VastRequestSource.")
                    continue
                }

                // Each request gets its own parser, built with the optimization options from the
                // ResourceRequest.
                val vastParser = VastParserImpl(
                    preOptimizationOptions = resourceRequest.videoAdsOptimizationOptions
                )
                vastParser.parse(
                    source,
                    videoAdsRequest,
                    object : VastParserListener {
                        override fun onParsedResolvedVast(resolvedVast: ResolvedVast) {
                            // Unlike for images, the tag is read from the VideoAdsRequest's extra
                            // Bundle.
                            val tag = videoAdsRequest.extra?.getString(ResourceRequest.KEY_TAG)
                            if (tag == null) {
                                multiTaskHandler.taskFailed("Tag is required.")
                                return
                            }

                            vasts[tag] = resolvedVast
                            multiTaskHandler.taskCompleted()
                        }

                        override fun onFailedToParse(
                            error: VideoAdLoadError,
                            extensions: List<Extension>
                        ) {
                            multiTaskHandler.taskFailed(error.message ?: "Failed to parse ResolvedVast.")
                        }

                        // Progress callbacks are ignored, and only the resolved or failed result
                        // reaches the handler.
                        override fun onFetched(uri: Uri, requestCount: Int, fetchingTime: Long) {
                            // No op
                        }

                        override fun onFetching(uri: Uri, requestCount: Int, wrapper: Wrapper?) {
                            // No op
                        }

                        override fun onParsedRawVast(rawVast: Vast, wrapped: Uri?, requestCount: Int) {
                            // No op
                        }
                    }
                )
            }
        }
    }
}
