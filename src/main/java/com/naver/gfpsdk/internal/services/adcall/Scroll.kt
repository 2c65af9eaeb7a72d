package com.naver.gfpsdk.internal.services.adcall

/**
 * Base options for scrolled slots: no vertical spacing, one column, no looping, separators never
 * shown.
 */
abstract class Scroll(
    orientation: Orientation,
    horizontalSpacing: Float
) : AdStyleSlotsRenderingOptions(
    orientation,
    horizontalSpacing,
    0f,
    1,
    looping = false
) {
    override fun isSeparatorVisible(index: Int): Boolean = false
}
