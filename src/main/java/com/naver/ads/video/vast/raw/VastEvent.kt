/*
 * Names every event a VAST Tracking element may carry, keyed by its attribute text.
 */
package com.naver.ads.video.vast.raw

/** The event attribute of a VAST Tracking element. */
enum class VastEvent(val key: String) {
    CREATIVE_VIEW("creativeView"),
    LOADED("loaded"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MID_POINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    PROGRESS("progress"),
    MUTE("mute"),
    UNMUTE("unmute"),
    PAUSE("pause"),
    RESUME("resume"),
    REWIND("rewind"),
    SKIP("skip"),
    PLAYER_EXPAND("playerExpand"),
    PLAYER_COLLAPSE("playerCollapse"),
    CLOSE_LINEAR("closeLinear"),
    CLOSE("close"),
    NOT_USED("notUsed"),
    OTHER_AD_INTERACTION("otherAdInteraction"),
    ACCEPT_INVITATION("acceptInvitation"),
    AD_EXPAND("adExpand"),
    AD_COLLAPSE("adCollapse"),
    MINIMIZE("minimize"),
    OVERLAY_VIEW_DURATION("overlayViewDuration"),
    FULLSCREEN("fullscreen"),
    EXIT_FULLSCREEN("exitFullscreen"),
    INTERACTIVE_START("interactiveStart"),
    UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun parse(key: String?): VastEvent = values().firstOrNull { it.key.equals(key, true) } ?: UNKNOWN
    }
}
