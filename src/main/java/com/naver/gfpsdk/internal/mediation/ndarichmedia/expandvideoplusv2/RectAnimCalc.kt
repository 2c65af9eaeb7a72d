/*
 * Splits a RectF into left, top, right and bottom values, and rebuilds it from four values in that
 * order.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.graphics.RectF

internal object RectAnimCalc : AnimatedValueCalculator<RectF> {
    override val selector: (RectF) -> List<Float> = { listOf(it.left, it.top, it.right, it.bottom) }
    override val mapper: (List<Float>) -> RectF = { RectF(it[0], it[1], it[2], it[3]) }
}
