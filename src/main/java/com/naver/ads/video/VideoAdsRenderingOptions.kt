/*
 * Bundles the video ad rendering settings as an immutable data class with defaults, and implements
 * the optimization options so its bitrate and MIME type list can be passed wherever those options
 * are expected. By default it allows every MIME type, turns on preloading and automatic
 * preparation of the next ad, sets a loadVideoTimeout of 8,000, and uses the default view,
 * companion, web view and click handling implementations.
 */
package com.naver.ads.video

import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DefaultClickHandler
import com.naver.ads.video.player.DefaultCompanionAdViewGroup
import com.naver.ads.video.player.DefaultResolvedAdViewGroup
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup
import com.naver.ads.webview.AdWebViewController
import com.naver.ads.webview.DefaultAdWebViewController

public data class VideoAdsRenderingOptions(
    public override val maxBitrateKbps: Int = -1,
    public override val mimeTypes: List<VideoAdMimeType> = allMimeTypes,
    public val enablePreloading: Boolean = true,
    public val loadVideoTimeout: Long = 8_000L,
    public val adOverlayViewFactory: ResolvedAdViewGroup.Factory =
        DefaultResolvedAdViewGroup.Factory(
            DefaultResolvedAdViewGroup.RenderingOptions(),
        ),
    public val companionAdViewFactory: ResolvedCompanionAdViewGroup.Factory =
        DefaultCompanionAdViewGroup.Factory(),
    public val adWebViewControllerFactory: AdWebViewController.Factory =
        DefaultAdWebViewController.Factory(),
    public val clickHandler: ClickHandler = DefaultClickHandler(),
    public val autoPrepareNextAd: Boolean = true,
) : VideoAdsOptimizationOptions {
    public companion object {
        /**
         * Built once from the enum values, so it lists every constant in declaration order.
         */
        public val allMimeTypes: List<VideoAdMimeType> = VideoAdMimeType.values().asList()
    }

    /**
     * The internal constructor keeps builder creation inside the module. Its primitive fields
     * start at zero or false rather than at the data class defaults, and its lateinit properties
     * throw if they are read before being set.
     */
    public class Builder internal constructor() {
        public var maxBitrateKbps: Int = 0

        public lateinit var mimeTypes: List<VideoAdMimeType>

        public var enablePreloading: Boolean = false

        public var loadVideoTimeout: Long = 0L

        public lateinit var adOverlayViewFactory: ResolvedAdViewGroup.Factory

        public lateinit var companionAdViewFactory: ResolvedCompanionAdViewGroup.Factory

        public lateinit var adWebViewControllerFactory: AdWebViewController.Factory

        public lateinit var clickHandler: ClickHandler

        public var autoPrepareNextAd: Boolean = false
    }
}
