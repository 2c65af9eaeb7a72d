package com.naver.gfpsdk.internal.services.adcall

/**
 * Every subclass passes the fixed 8.0f as the second argument; callers cannot change it.
 */
internal open class NonScroll(
    orientation: Orientation,
    divideWeight: Float,
    maxCnt: Int,
    isFillVacant: Boolean,
) : AdStyleSlotsRenderingOptions(
    orientation,
    8.0f,
    divideWeight,
    maxCnt,
    isFillVacant
)
