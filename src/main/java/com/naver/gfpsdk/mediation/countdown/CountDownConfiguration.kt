/*
 * Connects the countdown feature to the NDA media-extension framework by supplying
 * CountDownRenderer's required-assets provider and renderer factory.
 */
package com.naver.gfpsdk.mediation.countdown

import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionConfiguration
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.countdown.CountDownRenderer

/**
 * NDA configuration class that handles CountDown
 */
class CountDownConfiguration : MediaExtensionConfiguration {
    /**
     * The video parameter is ignored, and each call builds a new provider instance.
     */
    override fun getRequiredAssetsProvider(videoAdCommonParam: VideoAdCommonParam): MediaExtensionRenderer.RequiredAssetsProvider =
        CountDownRenderer.RequiredAssetsProvider()

    /**
     * A new factory is created on every call as well.
     */
    override fun getRendererFactory(): MediaExtensionRenderer.Factory<out MediaExtensionView> =
        CountDownRenderer.Factory()
}
