/*
 * Forwards a VAST event to the manager of the parent group when one is set; with no parent group,
 * the event is dropped.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.player.Dispatchable
import com.naver.ads.video.player.UiElementViewGroup
import com.naver.ads.video.player.VastEventProvider

open class BaseUiElementViewManager : Dispatchable {

    open override var parentUiElementViewGroup: UiElementViewGroup<*>? = null

    override fun dispatchEvent(eventProvider: VastEventProvider) {
        parentUiElementViewGroup?.uiElementViewManager?.dispatchEvent(
            eventProvider
        )
    }
}
