/*
 * Loads and renders full-screen ads: resolve trims the VAST markup, hands it to ResourceLoader
 * through getResolvedAd, waits for the result and wraps it with a FullScreenVideoRenderer as a
 * VIDEO-type ad. The companion holds state shared by all instances. That state is a weak reference
 * to the hosting activity, set by updateActivity, which render(ClickHandler) needs before it can
 * inflate its layout. It also holds a companion-ad load failure flag that each resolve resets.
 * Lifecycle calls such as shown, hidden, configuration change and destroy reach the renderer only
 * when it is a FullScreenVideoRenderer.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredCompletionSource
import com.naver.ads.deferred.Deferrer
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Validate
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.mediation.ResourceCallback
import com.naver.gfpsdk.internal.mediation.ResourceLoader
import com.naver.gfpsdk.internal.mediation.ResourceRequest
import com.naver.gfpsdk.internal.mediation.ResourceResponse
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.AdRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.BaseAd
import com.naver.gfpsdk.internal.mediation.nda.BaseAdRenderer
import com.naver.gfpsdk.internal.mediation.nda.NdaMediaView
import com.naver.gfpsdk.internal.mediation.nda.banner.MarkupAdRenderer
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdImpl
import com.naver.gfpsdk.internal.mediation.nda.raw.VideoResource
import com.naver.gfpsdk.internal.services.adcall.AdInfo
import com.naver.gfpsdk.mediation.nda.R
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class FullScreenAd(
    resolvedAd: ResolvedAd,
    renderer: BaseAdRenderer<out AdRenderingOptions>,
    @VisibleForTesting
    internal val fullScreenType: FullScreenType,
) : BaseAd<AdRenderingOptions>(resolvedAd) {
    /**
     * Kept in its out-projected form; the renderer getter and the videoRenderer and markup paths
     * each cast it to the type they need.
     */
    private val baseRenderer: BaseAdRenderer<out AdRenderingOptions> = renderer

    companion object {
        const val CLOSE_EVENT_ELAPSED_TIME = "elapsed_time"
        /**
         * Weak, so holding the activity here does not keep it alive after it is destroyed;
         * render(ClickHandler) reports an error when it has been cleared.
         */
        internal var activityRef: WeakReference<Activity>? = null
        internal val isCompanionAdLoadFailed = AtomicBoolean(false)

        @JvmStatic
        fun getResolvedAd(
            adm: String,
            adInfo: AdInfo,
            isPrivacyNeeded: Int,
            videoAdCommonParam: VideoAdCommonParam,
        ): Deferred<ResolvedAd> {
            // A non-positive timeout falls back to 5000 ms, so adInfo.timeout of 0 or -1 gives
            // 5000, while 3000 stays 3000.
            val fiveSec: Long = 5000
            val timeout = if (adInfo.timeout <= 0) fiveSec else adInfo.timeout
            val request: VideoAdsRequest =
                VideoAdsRequest(
                    VastRequestSource.XmlSource(adm),
                    true,
                    InternalGfpSdk.sdkProperties.isMuted(),
                    videoAdCommonParam.vastMaxRedirect,
                    timeout,
                    false,
                    getVideoRequestExtraParam(adInfo, isPrivacyNeeded, videoAdCommonParam)
                )

            val requestGroup = ResourceRequest(
                videoAdsRequests = listOf(request)
            )

            // Bridges ResourceLoader's callback into the Deferred that resolve awaits; exactly one
            // of setResult or setException is called per response.
            val deferredSource = DeferredCompletionSource<ResolvedAd>(null)

            ResourceLoader.enqueue(requestGroup, object : ResourceCallback {
                override fun onResponse(
                    request: ResourceRequest,
                    response: ResourceResponse,
                ) {
                    val resourceMap = mutableMapOf<String, VideoResource>()
                    try {
                        response.vasts.forEach {
                            // Each resolved VAST is stored under its own key; the link comes from
                            // the ad info's native media data and is null when that data is
                            // absent.
                            resourceMap += it.key to VideoResource(key = it.key, link = adInfo.nativeData?.media?.link, resolvedVast = it.value)
                        }
                    } catch (e: Throwable) {
                        // Any failure while building the map is rethrown as
                        // IllegalArgumentException with the same message, and the early return
                        // keeps setResult from also running.
                        deferredSource.setException(IllegalArgumentException(e.message))
                        return
                    }

                    deferredSource.setResult(
                        ResolvedAdImpl(
                            videoAdsRequests = requestGroup.videoAdsRequests,
                            resolvedVideoResources = resourceMap
                        )
                    )
                }

                override fun onFailure(
                    request: ResourceRequest,
                    exception: Exception,
                ) {
                    deferredSource.setException(exception)
                }
            })

            return deferredSource.promise
        }

        @VisibleForTesting
        internal fun getVideoRequestExtraParam(
            adInfo: AdInfo,
            isPrivacyNeeded: Int,
            videoAdCommonParam: VideoAdCommonParam,
        ): Bundle {
            // Reward seconds become milliseconds (30 gives 30000), and fields equal to 1 map to
            // true while any other value maps to false. A throw inside the try skips the remaining
            // keys in it, but the privacy keys below are still added.
            return Bundle().apply {
                try {
                    val rewardInfo = adInfo.rewardedInfo
                    if (rewardInfo != null) {
                        putBoolean("show_close_button", rewardInfo.showCloseButton == 1)
                        putLong("reward_grant", rewardInfo.rewardGrantSec * 1000L)
                        putBoolean("prevent_leave", rewardInfo.preventLeave == 1)
                    }
                    putLong("video_load_timeout", videoAdCommonParam.videoLoadTimeout)
                    putString("tag", "main_video")
                } catch (ignored: Throwable) {
                    // ignored
                }
                putInt("is_ad_choice_needed", isPrivacyNeeded)
                adInfo.adChoice?.privacy?.let {
                    putString("alternative_privacy_url", it)
                }
            }
        }

        @JvmStatic
        fun resolve(
            adInfo: AdInfo,
            isPrivacyNeeded: Int,
            videoAdCommonParam: VideoAdCommonParam,
        ): Deferred<FullScreenAd> {
            return Deferrer.callAsync {
                val adm = adInfo.adm.trim()
                // Markup that is empty or only whitespace stops here, before any resource request
                // is made.
                Validate.checkNotBlank(adm, "Ad info(VAST) is blank.")

                val resolvedAd =
                    Deferrer.await(getResolvedAd(adm, adInfo, isPrivacyNeeded, videoAdCommonParam))
                Validate.checkNotNull(resolvedAd)

                // Cleared before each new renderer is built, so a failure flagged for an earlier
                // ad does not carry over to this one.
                isCompanionAdLoadFailed.set(false)
                val renderer = FullScreenVideoRenderer(resolvedAd)
                FullScreenAd(
                    resolvedAd = resolvedAd,
                    renderer = renderer,
                    fullScreenType = FullScreenType.VIDEO
                )
            }
        }

        @JvmStatic
        fun updateActivity(activity: Activity) {
            activityRef = WeakReference(activity)
        }
    }

    @VisibleForTesting
    internal val videoRenderer: FullScreenVideoRenderer?
        get() = baseRenderer as? FullScreenVideoRenderer

    /**
     * Unchecked cast from the out-projected renderer, so BaseAd can pass the converted options
     * from render to it.
     */
    override val renderer: BaseAdRenderer<AdRenderingOptions>
        get() {
        @Suppress("UNCHECKED_CAST")
        return baseRenderer as BaseAdRenderer<AdRenderingOptions>
    }

    fun destroyResources() {
        videoRenderer?.destroyResources()
    }

    fun dispatchConfigurationChanged(newConfig: Configuration) {
        videoRenderer?.dispatchConfigurationChanged(newConfig)
    }

    fun onAdShown() {
        videoRenderer?.onAdShown()
    }

    fun onAdHidden() {
        videoRenderer?.onAdHidden()
    }

    override fun render(context: Context, renderingOptions: AdRenderingOptions) {
        // The options must be FullScreenAdRenderingOptions or the cast throws. VIDEO turns them
        // into media options, which need a non-null media view; every other type turns them into
        // markup options.
        val nonNullRenderingOptions = when (fullScreenType) {
            FullScreenType.VIDEO -> (renderingOptions as FullScreenAdRenderingOptions).toMediaRenderingOptions()
            else -> (renderingOptions as FullScreenAdRenderingOptions).toMarkupAdRenderingOptions()
        }

        super.render(context, nonNullRenderingOptions)
    }

    fun render(clickHandler: ClickHandler) {
        // Without a live activity nothing is rendered; the listener receives a rendering error and
        // the method returns.
        val activity = activityRef?.get() ?: run {
            adErrorListener?.onAdError(
                GfpError.create(
                    errorType = GfpErrorType.REWARDED_RENDERING_ERROR,
                    errorSubType = "GFP_INTERNAL_ERROR",
                    errorMessage = "Null activity"
                )
            )
            return
        }

        // Failures while inflating the layout, finding views or casting the renderer are reported
        // to the listener as a rendering error rather than thrown.
        runCatching {
            activity.setContentView(R.layout.gfp__ad__fullscreen_reward_ad_activity)
            val adContainer: NdaMediaView = activity.findViewById(R.id.gfp__ad__reward_ad_media_view)

            render(
                context = activity,
                renderingOptions = FullScreenAdRenderingOptions(
                    clickHandler = clickHandler,
                    mediaView = adContainer
                )
            )

            // Markup ads render in a web view, so its container is added to the layout's frame;
            // this cast assumes a MARKUP ad always carries a MarkupAdRenderer.
            if (fullScreenType == FullScreenType.MARKUP) {
                val markupContainer: FrameLayout = activity.findViewById(R.id.gfp__ad__reward_ad_container)
                markupContainer.addView(
                    (baseRenderer as MarkupAdRenderer).adWebViewController?.adWebViewContainer
                )
            }
        }.onFailure { e ->
            adErrorListener?.onAdError(
                GfpError.create(
                    errorType = GfpErrorType.REWARDED_RENDERING_ERROR,
                    errorSubType = "GFP_INTERNAL_ERROR",
                    errorMessage = e.message
                )
            )
        }
    }

    @VisibleForTesting
    internal enum class FullScreenType {
        VIDEO,
        MARKUP,
    }
}
