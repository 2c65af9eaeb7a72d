/*
 * Action names for full-screen ad events: hidden, shown, destroy, ready to show and configuration
 * change.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

internal object FullScreenAdAction {
    internal const val ACTION_FULLSCREEN_HIDDEN = "com.naver.gfpsdk.nda.fullscreen.hidden"
    internal const val ACTION_FULLSCREEN_SHOWN = "com.naver.gfpsdk.nda.fullscreen.shown"
    internal const val ACTION_FULLSCREEN_DESTROY = "com.naver.gfpsdk.nda.fullscreen.destroy"

    internal const val ACTION_FULLSCREEN_READY_SHOW = "com.naver.gfpsdk.nda.fullscreen.ready_to_show"
    internal const val ACTION_FULLSCREEN_CONFIG_CHANGE = "com.naver.gfpsdk.nda.fullscreen.config_change"
}
