package com.naver.gfpsdk.internal.services.adcall

/**
 * Base options for scrolled slots: fixed arguments 0f and 1, edge padding on, separators never
 * shown.
 */
internal abstract class Scroll(
    direction: Orientation,
    widthPercent: Float
) : AdStyleSlotsRenderingOptions(
    direction,
    widthPercent,
    0f,
    1,
    isEdgePaddingEnabled = true
) {
    override fun isSeparatorVisible(index: Int): Boolean = false
}
