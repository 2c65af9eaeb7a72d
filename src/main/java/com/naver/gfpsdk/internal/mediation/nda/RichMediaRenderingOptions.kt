/*
 * Bundles callbacks that adjust a background's margins, alpha and shadow radius with the
 * background color, alpha and a bottom-align minimum height.
 */
package com.naver.gfpsdk.internal.mediation.nda

import androidx.annotation.ColorInt

data class RichMediaRenderingOptions(
    val updateBackgroundMargins: (Int, Int, Int, Int, Int) -> Unit,
    val updateBackgroundAlpha: (Float) -> Unit,
    val updateBackgroundShadowRadius: (Float) -> Unit,
    @ColorInt val ndaBackgroundColor: Int,
    val ndaBackgroundAlpha: Float,
    val minHeightInBottomAlign: Int
)
