package com.naver.gfpsdk.internal.services.adcall

/**
 * Scrolling without paging. The caller chooses the orientation and the horizontal spacing.
 */
open class WithoutPaging(orientation: Orientation, horizontalSpacing: Float) :
    Scroll(orientation, horizontalSpacing)
