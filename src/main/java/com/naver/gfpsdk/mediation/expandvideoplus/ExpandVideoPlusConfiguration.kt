/*
 * Connects the expand video plus format to the NDA media extension interfaces by returning a new
 * ExpandVideoPlusRenderer factory and required-assets provider on each call. The provider is built
 * from the caller's VideoAdCommonParam, which is passed through unchanged, as for the plain expand
 * video format.
 */
package com.naver.gfpsdk.mediation.expandvideoplus

import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionConfiguration
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplus.ExpandVideoPlusRenderer

class ExpandVideoPlusConfiguration : MediaExtensionConfiguration {
    override fun getRendererFactory(): MediaExtensionRenderer.Factory<out MediaExtensionView> {
            return ExpandVideoPlusRenderer.Factory()
        }

    override fun getRequiredAssetsProvider(
        videoAdCommonParam: VideoAdCommonParam
    ): MediaExtensionRenderer.RequiredAssetsProvider {
        return ExpandVideoPlusRenderer.RequiredAssetsProvider(videoAdCommonParam)
    }
}
