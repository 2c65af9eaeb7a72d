/*
 * Connects the expand image format to the NDA media extension interfaces by returning a new
 * ExpandImageRenderer factory and required-assets provider on each call. The VideoAdCommonParam
 * argument is ignored, because this provider is built without it.
 */
package com.naver.gfpsdk.mediation.expandimage

import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionConfiguration
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.expandimage.ExpandImageRenderer

class ExpandImageConfiguration : MediaExtensionConfiguration {
    override fun getRendererFactory(): MediaExtensionRenderer.Factory<out MediaExtensionView> {
            return ExpandImageRenderer.Factory()
        }

    override fun getRequiredAssetsProvider(
        videoAdCommonParam: VideoAdCommonParam
    ): MediaExtensionRenderer.RequiredAssetsProvider {
        return ExpandImageRenderer.RequiredAssetsProvider()
    }
}
