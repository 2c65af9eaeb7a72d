package com.naver.ads.util

/**
 * Marker interface with no members; implementations define their own click methods.
 */
interface ClickHandler {
    /** Opens the first click-through URL that an activity can handle; false when none opened. */
    fun openClickThrough(context: android.content.Context, vararg clickThroughs: String): Boolean
}
