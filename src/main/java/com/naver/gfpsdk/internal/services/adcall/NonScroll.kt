package com.naver.gfpsdk.internal.services.adcall

/**
 * Grid without scrolling; the vertical spacing is always 8.0f.
 */
open class NonScroll(
    orientation: Orientation,
    horizontalSpacing: Float,
    columnCount: Int,
    looping: Boolean,
) : AdStyleSlotsRenderingOptions(
    orientation,
    horizontalSpacing,
    8.0f,
    columnCount,
    looping
)
