package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam

/** Declares how a media extension ad type is rendered and which assets it requires. */
interface MediaExtensionConfiguration {
    fun getRendererFactory(): MediaExtensionRenderer.Factory<out MediaExtensionView>

    fun getRequiredAssetsProvider(videoAdCommonParam: VideoAdCommonParam): MediaExtensionRenderer.RequiredAssetsProvider
}
