package com.naver.ads.video.player

/**
 * Implement to communicate between [UiElementViewGroup].
 */
interface Dispatchable {
    /**
     * The parent view group this element communicates through.
     */
    var parentUiElementViewGroup: UiElementViewGroup<*>?

    fun dispatchEvent(eventProvider: VastEventProvider)
}
