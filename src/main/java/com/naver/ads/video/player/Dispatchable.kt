package com.naver.ads.video.player

/**
 * Implement to communicate between [UiElementViewGroup].
 */
internal interface Dispatchable {
    /**
     * Called with the parent view group this element communicates through.
     */
    fun setParentUiElementViewGroup(uiElementViewGroup: UiElementViewGroup<*>)
}
