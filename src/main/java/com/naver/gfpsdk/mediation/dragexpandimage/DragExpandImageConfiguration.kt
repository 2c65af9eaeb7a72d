/*
 * Connects the drag-expand image format to the NDA media extension interfaces. Both the renderer
 * factory and the required-assets provider come from DragExpandImageRenderer, and each call builds
 * a new instance. The VideoAdCommonParam argument is not used here.
 */
package com.naver.gfpsdk.mediation.dragexpandimage

import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionConfiguration
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.dragexpandimage.DragExpandImageRenderer

class DragExpandImageConfiguration : MediaExtensionConfiguration {
    override fun getRendererFactory(): MediaExtensionRenderer.Factory<out MediaExtensionView> {
            return DragExpandImageRenderer.Factory()
        }

    override fun getRequiredAssetsProvider(
        videoAdCommonParam: VideoAdCommonParam
    ): MediaExtensionRenderer.RequiredAssetsProvider {
        return DragExpandImageRenderer.RequiredAssetsProvider()
    }
}
