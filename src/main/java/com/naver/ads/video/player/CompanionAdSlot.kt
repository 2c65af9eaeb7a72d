/*
 * Describes a host view area that can show a companion ad: its container and size, the rendering
 * mode it accepts, whether it already holds content, and click listener registration.
 */
package com.naver.ads.video.player

import android.view.ViewGroup

interface CompanionAdSlot {

    val container: ViewGroup

    val width: Int

    val height: Int

    val renderingType: RenderingType

    val isFilled: Boolean

    fun addClickListener(listener: ClickListener)

    fun removeClickListener(listener: ClickListener)

    fun interface ClickListener {

        fun onClick()
    }

    enum class RenderingType {

        ALLOW_ONLY_CONCURRENT,

        ALLOW_ONLY_END_CARD
    }
}
