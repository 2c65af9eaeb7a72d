/*
 * Maps numeric extension type codes to the fully qualified configuration class name, with one
 * entry for each supported media extension.
 */
package com.naver.gfpsdk.internal.mediation.nda

internal enum class AvailableMediaExtensionAdConfiguration(val extensionType: Int, val className: String) {
    EXPAND_VIDEO(102, "com.naver.gfpsdk.mediation.expandvideo.ExpandVideoConfiguration"),
    COUNTDOWN(103, "com.naver.gfpsdk.mediation.countdown.CountDownConfiguration"),
    EXPAND_IMAGE(104, "com.naver.gfpsdk.mediation.expandimage.ExpandImageConfiguration"),
    EXPAND_VIDEO_PLUS(105, "com.naver.gfpsdk.mediation.expandvideoplus.ExpandVideoPlusConfiguration"),
    DRAG_EXPAND_IMAGE(106, "com.naver.gfpsdk.mediation.dragexpandimage.DragExpandImageConfiguration"),
    EXPAND_VIDEO_PLUS_V2(107, "com.naver.gfpsdk.mediation.expandvideoplusv2.ExpandVideoPlusV2Configuration");

    companion object {
        @JvmStatic
        internal fun parse(extensionType: Int?): AvailableMediaExtensionAdConfiguration? {
            // Returns null when the code is null or matches no entry; for example 104 yields
            // EXPAND_IMAGE, while 101 yields null.
            return values().find {
                it.extensionType == extensionType
            }
        }
    }
}
