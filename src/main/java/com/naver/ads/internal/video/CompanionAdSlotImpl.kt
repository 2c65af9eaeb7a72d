/*
 * Describes one companion ad slot by its size, container view, rendering type and a tag; the slot
 * counts as filled when the view carrying that tag inside the container has a visible parent.
 */
package com.naver.ads.internal.video

import android.view.View
import android.view.ViewGroup
import com.naver.ads.video.player.CompanionAdSlot

internal data class CompanionAdSlotImpl(
    override val width: Int,
    override val height: Int,
    override val container: ViewGroup,
    override val renderingType: CompanionAdSlot.RenderingType,
    val tag: Any,
) : CompanionAdSlot {
    /**
     * Not a constructor property, so data-class equals, hashCode and copy ignore listeners; the
     * same listener can be added twice.
     */
    val clickListeners: MutableList<CompanionAdSlot.ClickListener> = mutableListOf()

    // Filled when the parent of the view tagged with this slot's tag is visible.
    override val isFilled: Boolean
        get() = (container.findViewWithTag<View>(tag)?.parent as? View)?.visibility == View.VISIBLE

    override fun addClickListener(listener: CompanionAdSlot.ClickListener) {
        clickListeners.add(listener)
    }

    override fun removeClickListener(listener: CompanionAdSlot.ClickListener) {
        clickListeners.remove(listener)
    }
}
