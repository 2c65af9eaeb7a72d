/*
 * Holds the layout settings for a slot list: orientation, spacing, column count and looping.
 * Subclasses can override paging, padding removal, span per position and separator visibility.
 */
package com.naver.gfpsdk.internal.services.adcall

abstract class AdStyleSlotsRenderingOptions(
    val orientation: Orientation,
    val horizontalSpacing: Float,
    val verticalSpacing: Float,
    val columnCount: Int,
    val looping: Boolean,
) {
    open val isPaging = false
    open val removePadding = RemovePadding.NONE
    open fun getSpanCount(position: Int): Int = 1
    /**
     * When looping is on, separators are never shown; otherwise the isSeparatorVisible hook
     * decides.
     */
    fun hasSeparator(index: Int): Boolean = if (looping) false else isSeparatorVisible(index)

    open fun isSeparatorVisible(index: Int): Boolean = false

    /**
     * Each flag marks one side whose padding is dropped; NONE keeps all four sides and SIDES drops
     * left and right only.
     */
    data class RemovePadding(
        val left: Boolean = false,
        val top: Boolean = false,
        val right: Boolean = false,
        val bottom: Boolean = false,
    ) {
        companion object {
            val NONE = RemovePadding()
            val SIDES = RemovePadding(left = true, right = true)
        }
    }
}
