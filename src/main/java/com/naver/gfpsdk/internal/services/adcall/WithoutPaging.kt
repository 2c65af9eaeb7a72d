package com.naver.gfpsdk.internal.services.adcall

/**
 * Scrolling without paging. The caller chooses the orientation and the width percent.
 */
internal open class WithoutPaging(orientation: Orientation, widthPercent: Float) :
    Scroll(orientation, widthPercent)
