/*
 * Defines the base for native ads: it holds an already resolved ad, reports it as expired once a
 * set time has passed since construction unless it has been rendered, and passes mute, unrender,
 * media data and ad choices on to its renderer. Its companion turns ad-call data into a ResolvedAd
 * in three asynchronous ways (simple media, normal native and media extension). Each of them
 * builds a ResourceRequest of image and VAST requests, enqueues it on ResourceLoader and maps the
 * response back by tag into label, image, video, property and tracking resources. The resulting
 * Deferred comes from a DeferredCompletionSource that is completed in the callback. A fourth path,
 * getResolvedAdTemplate, builds slot template ads synchronously from URIs, with no loading.
 * Request tags such as "main_image" and "icon" are the keys that link what is requested with how
 * the response is read.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredCompletionSource
import com.naver.ads.image.ImageRequest
import com.naver.ads.image.tramsform.BlurTransformation
import com.naver.ads.util.Validate
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.VastParser
import com.naver.gfpsdk.AdMuteFeedback
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.ResolvedImage
import com.naver.gfpsdk.internal.GfpMediaDataImpl
import com.naver.gfpsdk.internal.mediation.ResourceCallback
import com.naver.gfpsdk.internal.mediation.ResourceLoader
import com.naver.gfpsdk.internal.mediation.ResourceRequest
import com.naver.gfpsdk.internal.mediation.ResourceResponse
import com.naver.gfpsdk.internal.mediation.ImageRequestFactory
import com.naver.gfpsdk.internal.mediation.VideoAdsRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.BaseAd
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.NdaUtils
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplate
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.LabelResource
import com.naver.gfpsdk.internal.mediation.nda.raw.PropertyResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplateImpl
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdImpl
import com.naver.gfpsdk.internal.mediation.nda.raw.TrackingResource
import com.naver.gfpsdk.internal.mediation.nda.raw.VideoResource
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.AdInfo
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlots
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsType
import com.naver.gfpsdk.internal.services.adcall.AdStyleType
import com.naver.gfpsdk.internal.services.adcall.AdStyleVisual
import com.naver.gfpsdk.internal.services.adcall.NativeAsset
import com.naver.gfpsdk.internal.services.adcall.NativeAsset.MediaExtAsset.CREATOR.toLink
import com.naver.gfpsdk.internal.services.adcall.NativeData
import com.naver.gfpsdk.mediation.NativeAdResolveResult
import com.naver.gfpsdk.mediation.NdaImage

/**
 * Generic over the renderer's options type, so that render receives exactly the options type that
 * the renderer accepts; the resolved ad is also handed to BaseAd.
 */
abstract class NativeAd<TRenderingOptions : NativeAdRenderingOptions>(
    val resolvedAd: ResolvedAd,
    val resolveResult: NativeAdResolveResult,
    private val expireTimeMillis: Long,
    val mediaAltText: String?,
    override val renderer: NativeAdRenderer<TRenderingOptions>
) : BaseAd<TRenderingOptions>(resolvedAd) {

    /**
     * Starts at construction time, so the expiry clock runs from when this object is created.
     * render replaces it with Long.MAX_VALUE as a marker meaning the ad has been rendered.
     */
    private var resolvedTimeMillis = System.currentTimeMillis()
    /**
     * Builds a new GfpMediaDataImpl on every read, so it always shows the renderer's current media
     * type, aspect ratio and video controller.
     */
    internal val mediaData: GfpMediaData
        get() = GfpMediaDataImpl(
            renderer.mediaType,
            renderer.aspectRatio,
            renderer.videoController
        )
    private val clickableViews: MutableList<View> = ArrayList()

    /**
     * The ad counts as invalid only if an expiry is set (greater than zero), it has not been
     * rendered yet, and more than expireTimeMillis has passed. Example: with expireTimeMillis
     * 3600000 and construction at T, a check at T+3600001 gives true, but after render it stays
     * false.
     */
    internal val isAdInvalidated: Boolean
        get() = expireTimeMillis > 0 &&
                resolvedTimeMillis != Long.MAX_VALUE &&
                System.currentTimeMillis() - resolvedTimeMillis > expireTimeMillis

    internal fun muteAd(feedback: AdMuteFeedback) {
        renderer.onAdMuted(feedback)
    }

    fun unrender() {
        renderer.unrender()
    }

    internal val adChoicesData: GfpAdChoicesData?
        get() = renderer.adChoicesData

    /**
     * Setting the marker before delegating means that a rendered ad never turns invalid through
     * isAdInvalidated, even if rendering takes longer than the expiry time.
     */
    override fun render(context: Context, renderingOptions: TRenderingOptions) {
        resolvedTimeMillis = Long.MAX_VALUE
        super.render(context, renderingOptions)
    }

    companion object {

        @JvmStatic
        fun NativeData.getIconAltText(): String? {
            return this.icon?.ext?.alt
        }

        @JvmStatic
        internal fun NativeData.getMediaAltText(): String? {
            return this.media?.ext?.alt
        }

        /**
         * Carries the asset's own link and text into the resource, together with the caller's
         * theme and the optional style from ext.
         */
        private fun NativeAsset.Label.toLabelResource(key: String, theme: GfpTheme): LabelResource {
            val style = this.ext?.style
            return LabelResource(key, link, text, theme, style)
        }

        /**
         * Standard labels are stored under the fixed view keys title, body, advertiser,
         * call_to_action and notice, and null assets are dropped first, so the forced unwraps
         * cannot fail.
         */
        private fun NativeData.getLabelResources(theme: GfpTheme): Map<String, LabelResource> {
            val normalLabelResources = mutableListOf<Pair<String, NativeAsset.Label?>>(
                "title" to this.title,
                "body" to this.desc,
                "advertiser" to this.sponsor,
                "call_to_action" to this.cta,
                "notice" to this.notice
            ).filterNot { it.second == null }
                .map { it.second!!.toLabelResource(it.first, theme) }

            // Extra text labels keep their own map keys, and null entries are dropped the same
            // way.
            val extraLabels: List<LabelResource> = extraText.filterValues { it != null }
                .map { (key, label) -> label!!.toLabelResource(key, theme) }

            // Extra labels come first in the list, and associateBy keeps the last element for a
            // repeated key. So if an extra label uses a standard key such as "title", the standard
            // label wins.
            return (extraLabels + normalLabelResources).associateBy { it.key }.toMap()
        }

        @JvmStatic
        internal fun NativeData.resolveAdForNativeSimpleAd(
            imageRequestFactory: ImageRequestFactory,
            videoAdsRequestFactory: VideoAdsRequestFactory
        ): Deferred<ResolvedAd> {
            val source = DeferredCompletionSource<ResolvedAd>(null)

            val media = this.media
            Validate.checkNotNull(media, "Media is null.")

            val width = media.width
            Validate.checkPositive(width, "Invalid media width.")
            val height = media.height
            Validate.checkPositive(height, "Invalid media height.")

            // Each badge is requested under its own map key. Badges without a usable src give
            // null, and those nulls are filtered out before the image requests are flattened.
            val badgeImageRequests = media.ext?.badges?.map { (key, badge) ->
                createRequest(badge, imageRequestFactory, key)
            }?.filterNotNull()?.flatMap { it.imageRequests } ?: emptyList()

            // No blur variants are requested here. Only the image requests of the media request
            // are kept, so for video media only the thumbnail is loaded and the VAST request is
            // dropped.
            val allImageRequests = createRequest(
                media,
                imageRequestFactory,
                videoAdsRequestFactory,
                false
            ).imageRequests + badgeImageRequests
            val viewKeyToImageResource: MutableMap<String, ImageResource> = mutableMapOf()
            val resourceRequest = ResourceRequest(allImageRequests)
            ResourceLoader.enqueue(resourceRequest, object : ResourceCallback {
                override fun onResponse(request: ResourceRequest, response: ResourceResponse) {
                    // Response images are keyed by the tags given at request time, which is how
                    // main_image, badges and any other tag are told apart below.
                    response.images.forEach { (key, image) ->
                        val imageResource = when {
                            key == "main_image" -> {
                                // The main image is read again by tag and rewrapped with the
                                // validated media width and height, so its size comes from the ad
                                // data rather than from the decoded image.
                                val resolvedImage = response.getImageByTag("main_image")
                                Validate.checkNotNull(resolvedImage)
                                val resolvedNdaImage =
                                    NdaImage(resolvedImage, width, height)
                                ImageResource(key, media.link, resolvedNdaImage, getMediaAltText())
                            }

                            else -> {
                                // A key that matches a badge takes that badge's size, link and
                                // style. Its alt text falls back to the media alt when the badge
                                // alt is blank. A key that is neither the main image nor a badge
                                // gets only its key and image.
                                val badge = media.ext?.badges?.get(key)
                                if (badge != null) {
                                    val ndaImage = NdaImage(image, badge.width, badge.height)
                                    val altText = badge.ext?.alt?.takeIf { it.isNotBlank() }
                                        ?: media.ext?.alt
                                    val style = badge.ext?.style
                                    ImageResource(key, badge.link, ndaImage, altText, style)
                                } else {
                                    ImageResource(key = key, image = image)
                                }
                            }
                        }
                        viewKeyToImageResource[key] = imageResource
                    }
                    // Only the image requests are passed on, and no label or video resources are
                    // set for this kind of ad.
                    source.setResult(
                        ResolvedAdImpl(
                            media.type,
                            resourceRequest.imageRequests,
                            resolvedImageResources = viewKeyToImageResource
                        )
                    )
                }

                override fun onFailure(request: ResourceRequest, exception: Exception) {
                    // Any loader failure is forwarded unchanged to the Deferred.
                    source.setException(exception)
                }
            })
            return source.promise
        }

        /**
         * Maps one media asset to request tags. Image media gives "main_image", and video media
         * gives "main_video" built from the VAST XML in body plus an optional
         * "main_video_thumbnail_image" built from tsrc. Null media or UNKNOWN media gives an empty
         * request.
         */
        private fun createRequest(
            media: NativeAsset.Media?,
            imageRequestFactory: ImageRequestFactory,
            videoAdsRequestFactory: VideoAdsRequestFactory,
            addBlurImage: Boolean
        ): ResourceRequest {
            val imageRequests: MutableList<ImageRequest> = ArrayList()
            val videoAdsRequests: MutableList<VideoAdsRequest> = ArrayList()
            if (media != null) {
                when (media.type) {
                    NativeAsset.MediaType.IMAGE -> {
                        // Null or blank sources are skipped, so no request is made for an empty
                        // URI.
                        val imageSrc = media.src.takeIf { !it.isNullOrBlank() }
                        if (imageSrc != null) {
                            val uri = Uri.parse(imageSrc)
                            imageRequests.add(
                                imageRequestFactory.create(uri, "main_image")
                            )
                            // Blurred copies are requested under separate tags, so they arrive as
                            // separate response images next to the sharp ones.
                            if (addBlurImage) {
                                imageRequests.add(
                                    imageRequestFactory.create(
                                        Uri.parse(imageSrc),
                                        "main_blur_image",
                                        BlurTransformation(15, 10)
                                    )
                                )
                            }
                        }
                    }
                    NativeAsset.MediaType.VIDEO -> {
                        // For video, body holds VAST XML and not a URL, so it is wrapped as an
                        // XmlSource rather than parsed as a Uri.
                        val videoSrc = media.body.takeIf { !it.isNullOrBlank() }
                        if (videoSrc != null) {
                            videoAdsRequests.add(
                                videoAdsRequestFactory.create(
                                    VastRequestSource.XmlSource(videoSrc),
                                    "main_video"
                                )
                            )
                            // The thumbnail is requested only when a video source exists, so video
                            // media with tsrc but no body produces no requests at all.
                            val thumbnailImageSrc = media.tsrc.takeIf { !it.isNullOrBlank() }
                            if (thumbnailImageSrc != null) {
                                imageRequests.add(
                                    imageRequestFactory.create(
                                        Uri.parse(thumbnailImageSrc),
                                        "main_video_thumbnail_image"
                                    )
                                )
                                if (addBlurImage) {
                                    imageRequests.add(
                                        imageRequestFactory.create(
                                            Uri.parse(thumbnailImageSrc),
                                            "main_blur_video_thumbnail_image",
                                            BlurTransformation(15, 10),
                                        )
                                    )
                                }
                            }
                        }
                    }
                    NativeAsset.MediaType.UNKNOWN -> {}
                }
            }
            return ResourceRequest(imageRequests, videoAdsRequests)
        }

        @JvmStatic
        internal fun NativeData.resolveAdForNativeNormalAd(
            nativeAdOptions: GfpNativeAdOptions,
            imageRequestFactory: ImageRequestFactory,
            videoAdsRequestFactory: VideoAdsRequestFactory,
            slotsType: AdStyleSlotsType?,
            slots: List<ResolvedAdForTemplateImpl>
        ): Deferred<ResolvedAd> {
            val source = DeferredCompletionSource<ResolvedAd>(null)

            // Calls the single-image overload, which returns an empty request when the icon or its
            // src is missing.
            val iconImageRequest = createRequest(this.icon, imageRequestFactory, "icon")

            // The main image and the video are requested whether or not autoplay is enabled.
            val mediaRequest =
                createRequest(this.media, imageRequestFactory, videoAdsRequestFactory, false)
            // Each extra image is requested under its own map key, which is how the callback finds
            // it again in extraImage.
            val extraImageRequest = createRequest(this.extraImage, imageRequestFactory)
            // All image requests go into one ResourceRequest so that a single callback receives
            // every image and VAST.
            val allImageRequests =
                extraImageRequest.imageRequests + mediaRequest.imageRequests + iconImageRequest.imageRequests
            val allVideoAdsRequests =
                mediaRequest.videoAdsRequests + iconImageRequest.videoAdsRequests

            // Takes the default MIME types and the pre-optimization value of the video options
            val defaultPreOptimizationOptions = VastParser.PreOptimizationOptions(0)
            val resourceRequest = ResourceRequest(
                allImageRequests,
                allVideoAdsRequests,
                VastParser.PreOptimizationOptions(
                    nativeAdOptions.videoOptions.maxBitrateKbps,
                    defaultPreOptimizationOptions.mimeTypes
                )
            )

            ResourceLoader.enqueue(resourceRequest, object : ResourceCallback {
                override fun onResponse(request: ResourceRequest, response: ResourceResponse) {
                    // The theme comes from the native ad options, so every label in this ad shares
                    // one theme.
                    val labelKeyToLabelResource =
                        getLabelResources(NdaUtils.getTheme(nativeAdOptions))

                    val viewKeyToImageResource: MutableMap<String, ImageResource> = mutableMapOf()
                    val viewKeyToVideoResource: MutableMap<String, VideoResource> = mutableMapOf()

                    val allImages = response.images
                    allImages.forEach { (key, image) ->
                        val imageResource = when {
                            // The main image keeps the loader's image as is, unlike the simple-ad
                            // path, which resizes it to the media dimensions.
                            key == "main_image" -> {
                                ImageResource(key, media?.link, image, getMediaAltText())
                            }
                            key == "icon" -> {
                                ImageResource(key, icon?.link, image, getIconAltText())
                            }
                            else -> {
                                val extraImage = extraImage[key]
                                ImageResource(key, extraImage?.link, image, extraImage?.ext?.alt)
                            }
                        }
                        viewKeyToImageResource[key] = imageResource
                    }

                    // Every VAST uses the media's link, because media is the only asset here that
                    // can yield a video.
                    response.vasts.forEach { (key, vast) ->
                        viewKeyToVideoResource[key] = VideoResource(key, media?.link, vast)
                    }

                    // The recorded requests are passed along with the resolved resources, so that
                    // the result holds both what was requested and what loaded.
                    source.setResult(
                        ResolvedAdImpl(
                            media?.type,
                            resourceRequest.imageRequests,
                            resourceRequest.videoAdsRequests,
                            labelKeyToLabelResource,
                            viewKeyToImageResource,
                            viewKeyToVideoResource,
                            slotsType = slotsType,
                            slots = slots
                        )
                    )
                }

                override fun onFailure(request: ResourceRequest, exception: Exception) {
                    source.setException(exception)
                }
            })
            return source.promise
        }

        /**
         * Uses Kotlin's return-from-expression: a null image or a blank src returns an empty
         * ResourceRequest before the factory is called.
         */
        private fun createRequest(
            image: NativeAsset.Image?,
            imageRequestFactory: ImageRequestFactory,
            key: String
        ): ResourceRequest {
            val imageRequests = listOf(
                imageRequestFactory.create(
                    Uri.parse(image?.src?.takeIf { it.isNotBlank() } ?: return ResourceRequest()),
                    key
                )
            )
            return ResourceRequest(imageRequests)
        }

        /**
         * return@forEach skips only the current entry, so one image without a usable src does not
         * stop the others from being requested.
         */
        private fun createRequest(
            images: Map<String, NativeAsset.Image?>,
            imageRequestFactory: ImageRequestFactory
        ): ResourceRequest {
            val imageRequests: MutableList<ImageRequest> = ArrayList()
            images.forEach { (key, image) ->
                val imageSrc = image?.src.takeIf { !it.isNullOrBlank() }
                imageRequests.add(imageRequestFactory.create(Uri.parse(imageSrc ?: return@forEach), key))
            }
            return ResourceRequest(imageRequests)
        }

        @JvmStatic
        @WorkerThread
        internal fun NativeAsset.MediaExt.resolveAdForMediaExtensionAd(
            requiredAssetsProvider: MediaExtensionRenderer.RequiredAssetsProvider
        ): Deferred<ResolvedAd> {
            val source = DeferredCompletionSource<ResolvedAd>(null)
            val mediaExt = this
            val allImageRequests: MutableList<ImageRequest> = ArrayList()

            // takeIf and let add badge requests only when at least one badge had a usable src.
            badges.map { (key, badge) ->
                createRequest(badge, DEFAULT_IMAGE_REQUEST_FACTORY, key)
            }.filterNotNull()
                .flatMap { it.imageRequests }
                .takeIf { it.isNotEmpty() }
                ?.let { allImageRequests.addAll(it) }

            if (isValidMediaExtension(requiredAssetsProvider, assets)) {
                val viewKeyToLabelResource = mutableMapOf<String, LabelResource>()
                val viewKeyToImageResource = mutableMapOf<String, ImageResource>()
                val viewKeyToVideoResource = mutableMapOf<String, VideoResource>()
                val viewKeyToProperty = mutableMapOf<String, PropertyResource>()
                val viewKeyToTracking = mutableMapOf<String, TrackingResource>()

                val viewKeyToImageAsset = mutableMapOf<String, NativeAsset.MediaExtAsset>()
                val viewKeyToVideoAsset = mutableMapOf<String, NativeAsset.MediaExtAsset>()

                val videoAdsRequests = mutableListOf<VideoAdsRequest>()

                // Within each asset group, a later asset with the same key replaces the earlier
                // one in the map.
                assets.forEach { (key, asset) ->
                    when (key) {
                        NativeAsset.MediaExt.AssetKey.TEXTS -> {
                            // A text asset uses its own link when toLink gives one, and the
                            // extension's link otherwise. The same fallback is used for images and
                            // videos.
                            asset.forEach {
                                viewKeyToLabelResource[it.key] = LabelResource(
                                    key = it.key,
                                    link = it.toLink() ?: mediaExt.link,
                                    text = it.value
                                )
                            }
                        }

                        NativeAsset.MediaExt.AssetKey.IMAGES -> {
                            // An image asset can map to several factories. Each factory's tag
                            // becomes a separate request and view key pointing at the same asset,
                            // so one source URL can load as several variants. Assets with no
                            // factory are ignored.
                            asset.forEach {
                                val requestFactories =
                                    requiredAssetsProvider.imageRequestFactoryMap[it.key]
                                if (requestFactories != null) {
                                    for (requestFactory in requestFactories) {
                                        viewKeyToImageAsset[requestFactory.tag] = it
                                        val imageRequest = requestFactory.create(
                                            Uri.parse(it.value)
                                        )
                                        allImageRequests.add(imageRequest)
                                    }
                                }
                            }
                        }

                        NativeAsset.MediaExt.AssetKey.VASTS -> {
                            // VAST assets are loaded only if the renderer has a factory for their
                            // key, and they stay keyed by the asset key, which the callback then
                            // uses as the VAST tag.
                            asset.forEach {
                                val videoAdsRequestFactory =
                                    requiredAssetsProvider.videoAdsRequestFactoryMap[it.key]
                                if (videoAdsRequestFactory != null) {
                                    viewKeyToVideoAsset[it.key] = it
                                    videoAdsRequests.add(
                                        videoAdsRequestFactory.create(
                                            VastRequestSource.XmlSource(it.value)
                                        )
                                    )
                                }
                            }
                        }

                        // Properties and trackings need no loading, so they go straight into
                        // resources before the request is sent.
                        NativeAsset.MediaExt.AssetKey.PROPERTIES -> {
                            asset.forEach {
                                viewKeyToProperty[it.key] = PropertyResource(
                                    key = it.key,
                                    value = it.value
                                )
                            }
                        }

                        NativeAsset.MediaExt.AssetKey.TRACKINGS -> {
                            asset.forEach {
                                viewKeyToTracking[it.key] = TrackingResource(
                                    key = it.key,
                                    trackers = it.trackers
                                )
                            }
                        }

                        else -> {
                            // NOP
                        }
                    }
                }

                // Badge requests and asset image requests share one request, so the callback has
                // to tell them apart by tag.
                val resourceRequest = ResourceRequest(allImageRequests, videoAdsRequests)
                ResourceLoader.enqueue(resourceRequest, object : ResourceCallback {
                    override fun onResponse(request: ResourceRequest, response: ResourceResponse) {
                        // Every tag registered for an image asset is expected in the response, and
                        // Validate.checkNotNull is applied to each one.
                        viewKeyToImageAsset.forEach {
                            val key = it.key
                            val asset = it.value
                            val resource = response.getImageByTag(key)
                            Validate.checkNotNull(resource)
                            viewKeyToImageResource[key] = ImageResource(
                                key = key,
                                link = asset.toLink() ?: mediaExt.link,
                                image = resource
                            )
                        }
                        // Taking away the asset tags leaves the badge images. Any leftover key
                        // that is not a badge is skipped.
                        val images = response.images.minus(viewKeyToImageAsset.keys)
                        images.forEach {
                            val key = it.key
                            val ndaImage = it.value
                            val badge = mediaExt.badges[key] ?: return@forEach
                            // The badge's declared width and height replace the loaded size. The
                            // alt text falls back to the extension's alt when the badge alt is
                            // blank.
                            val safeNdaImage = NdaImage(ndaImage, badge.width, badge.height)
                            val altText = badge.ext?.alt?.takeIf { it.isNotBlank() } ?: mediaExt.alt
                            viewKeyToImageResource[key] = ImageResource(
                                key = key,
                                link = badge.link,
                                image = safeNdaImage,
                                altText = altText,
                                style = badge.ext?.style
                            )
                        }
                        viewKeyToVideoAsset.forEach { kvp ->
                            val key = kvp.key
                            val asset = kvp.value
                            // Each expected VAST is read by the same key it was registered under,
                            // and Validate.checkNotNull is applied to it.
                            val vast = response.getVastByTag(key)
                            Validate.checkNotNull(vast)
                            viewKeyToVideoResource[key] = VideoResource(
                                key = key,
                                link = asset.toLink() ?: mediaExt.link,
                                resolvedVast = vast
                            )
                        }
                        // No media type is given here, unlike the other two asynchronous paths.
                        source.setResult(
                            ResolvedAdImpl(
                                imageRequests = allImageRequests,
                                videoAdsRequests = videoAdsRequests,
                                resolvedLabelResources = viewKeyToLabelResource,
                                resolvedImageResources = viewKeyToImageResource,
                                resolvedVideoResources = viewKeyToVideoResource,
                                resolvedPropertyResources = viewKeyToProperty,
                                resolvedTrackingResources = viewKeyToTracking
                            )
                        )
                    }

                    override fun onFailure(request: ResourceRequest, exception: Exception) {
                        source.setException(exception)
                    }
                })
            } else {
                source.setException(IllegalArgumentException("Required asset is missing."))
            }
            return source.promise
        }

        /**
         * Shared factory for badge requests in the media extension path, because that path has no
         * caller-supplied image factory.
         */
        val DEFAULT_IMAGE_REQUEST_FACTORY = ImageRequestFactory(2.0)

        @VisibleForTesting
        internal fun createRequest(
            badge: NativeAsset.Badge?,
            imageRequestFactory: ImageRequestFactory,
            key: String
        ): ResourceRequest? {
            val imageRequests = listOf(
                imageRequestFactory.create(
                    Uri.parse(badge?.src?.takeIf { it.isNotBlank() } ?: return null),
                    key
                )
            )
            return ResourceRequest(imageRequests)
        }

        @JvmStatic
        internal fun AdInfo.getAdChoicesData(context: Context): GfpAdChoicesData? {
            return adChoice?.let { adChoice ->
                val privacy = adChoice.privacy
                val mute = adChoice.mute
                when {
                    privacy.isNotBlank() && mute.isNotBlank() ->
                        GfpAdChoicesData.OptOut(
                            privacy,
                            NdaUtils.getAdMuteFeedbacks(context, mute)
                        )

                    privacy.isNotBlank() -> GfpAdChoicesData.Privacy(privacy)
                    mute.isNotBlank() ->
                        GfpAdChoicesData.AdMute(NdaUtils.getAdMuteFeedbacks(context, mute))
                    else -> null
                }
            }
        }

        @JvmStatic
        internal fun AdInfo.getNativeData(): NativeData {
            val nativeData = nativeData
            Validate.checkNotNull(nativeData, "Native data is null.")
            return nativeData
        }

        @JvmStatic
        internal fun AdInfo.getAdStyleType(): AdStyleType {
            val adStyleType = AdStyleType.valueOfType(adStyle?.type)
            Validate.checkNotNull(adStyleType, "AdStyleType is null or invalid.")
            return adStyleType
        }

        @JvmStatic
        internal fun AdInfo.getAdStyleSlots(): AdStyleSlots? {
            return adStyle?.slots
        }

        @JvmStatic
        internal fun AdInfo.getAdStyleVisual(): AdStyleVisual? {
            return adStyle?.visual
        }

        @Throws(NativeAdResolveException::class)
        internal fun Ad.getResolvedAdTemplate(
            slotPosition: Int,
            slotCount: Int,
            theme: GfpTheme,
            adStyleSlotsType: AdStyleSlotsType? = null
        ): ResolvedAdForTemplateImpl {
            val adInfo = adInfo
            Validate.checkNotNull(adInfo, "AdInfo is null.")
            val nativeData = adInfo.nativeData
            Validate.checkNotNull(nativeData, "NativeData is null.")
            val media = nativeData.media
            Validate.checkNotNull(media, "Media is null.")
            val width = media.width
            Validate.checkPositive(width, "Invalid media width.")
            val height = media.height
            Validate.checkPositive(height, "Invalid media height.")
            val adStyleVisual = adInfo.getAdStyleVisual()
            Validate.checkNotNull(adStyleVisual, "AdStyle is null for Slot.")
            val viewKeyToTracking = mutableMapOf<String, TrackingResource>()
            val visualKey = adStyleVisual.key
            // runCatching catches both a parse exception and a null result from parse, and both
            // are reported as the same unsupported visual key error.
            val template = runCatching {
                Validate.checkNotNull(SlotNativeTemplate.parse(visualKey))
            }.getOrElse {
                throw NativeAdResolveException(
                    errorCode = "GFP_NOT_SUPPORTED_VISUAL_KEY",
                    errorMessage = "Not supported slot visual key. $visualKey"
                )
            }

            val eventTracking = eventTracking
            // Each tracking resource is added only when its list is non-empty, so the renderer can
            // tell which slot events have trackers.
            if (eventTracking?.vImp1px?.isNotEmpty() == true) {
                viewKeyToTracking["slot_impression_1px"] = TrackingResource(
                    "slot_impression_1px",
                    eventTracking.vImp1px
                )
            }
            if (eventTracking?.viewableImpressions?.isNotEmpty() == true) {
                viewKeyToTracking["slot_viewable_imp"] = TrackingResource(
                    "slot_viewable_imp",
                    eventTracking.viewableImpressions
                )
            }

            val viewKeyToImageResource = mutableMapOf<String, ImageResource>()
            val icon = nativeData.icon
            if (icon != null) {
                // No image is loaded here. Both icon and main image carry only a URI, scale 2.0
                // and the media's width and height, so the icon reuses the media dimensions too.
                val resolvedImage = ResolvedImage(
                    drawable = null,
                    uri = Uri.parse(icon.src),
                    scale = 2.0,
                    width = width,
                    height = height
                )
                val altText = icon.ext?.alt
                viewKeyToImageResource["icon"] =
                    ImageResource("icon", icon.link, resolvedImage, altText)
            }
            val mainImageResolvedImage = ResolvedImage(
                drawable = null,
                uri = Uri.parse(media.src), // 광고 이미지
                scale = 2.0,
                width = width,
                height = height
            )
            viewKeyToImageResource["main_image"] = ImageResource(
                key = "main_image",
                link = media.link,
                image = mainImageResolvedImage,
                altText = media.ext?.alt
            )
            // Uses the same label rules as normal ads, including standard labels overriding extra
            // labels with the same key.
            val labelKeyToLabelResource = nativeData.getLabelResources(theme)
            val resolvedAd = ResolvedAdImpl(
                mediaType = media.type,
                resolvedImageResources = viewKeyToImageResource,
                resolvedLabelResources = labelKeyToLabelResource,
                resolvedTrackingResources = viewKeyToTracking,
                slotsType = adStyleSlotsType
            )
            return ResolvedAdForTemplateImpl(
                resolvedAd = resolvedAd,
                slotPosition = slotPosition,
                slotCount = slotCount,
                slotNativeTemplate = template
            )
        }

        /**
         * Checks, for each asset group present, that every required key of that group appears
         * among its asset keys. TRACKINGS and other groups have no required keys and always pass.
         * Example: required {"a","b"} with asset keys ["a","c"] intersect to {"a"}, and since 1 ≠
         * 2 the result is false.
         */
        private fun isValidMediaExtension(
            requiredAssetsProvider: MediaExtensionRenderer.RequiredAssetsProvider,
            assets: Map<NativeAsset.MediaExt.AssetKey, List<NativeAsset.MediaExtAsset>>
        ): Boolean {
            for (asset in assets) {
                val keys: Set<String> = when (asset.key) {
                    NativeAsset.MediaExt.AssetKey.TEXTS -> requiredAssetsProvider.requiredLabelKeys
                    NativeAsset.MediaExt.AssetKey.IMAGES -> requiredAssetsProvider.requiredImageKeys
                    NativeAsset.MediaExt.AssetKey.VASTS -> requiredAssetsProvider.requiredVideoKeys
                    NativeAsset.MediaExt.AssetKey.PROPERTIES -> requiredAssetsProvider.requiredProperties
                    else ->
                        emptySet()
                }
                val allKeys = asset.value.map(NativeAsset.MediaExtAsset::key)
                // Every required key has to be present among the asset keys
                val isValid = allKeys.intersect(keys).size == keys.size
                if (!isValid) return false
            }
            return true
        }
    }
}
