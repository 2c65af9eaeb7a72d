/*
 * Interpolates a RevealCircle's center and radius linearly for an animator, writing every frame
 * into one reused instance, so a returned circle changes on the next evaluate call.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.widget

import android.animation.TypeEvaluator

internal class RevealCircleEvaluator : TypeEvaluator<RevealCircle> {

    /**
     * when animate circle, always use the same instance
     */
    private var mRevealCircle: RevealCircle? = null

    override fun evaluate(fraction: Float, startValue: RevealCircle, endValue: RevealCircle): RevealCircle {
        // Each value is start + (end - start) * fraction; a radius going from 0 to 100 at fraction
        // 0.25 gives 25.
        val centerX = startValue.centerX + (endValue.centerX - startValue.centerX) * fraction
        val centerY = startValue.centerY + (endValue.centerY - startValue.centerY) * fraction
        val radius = startValue.radius + (endValue.radius - startValue.radius) * fraction

        mRevealCircle?.let {
            it.centerX = centerX
            it.centerY = centerY
            it.radius = radius
        } ?: run {
            mRevealCircle = RevealCircle(centerX, centerY, radius)
        }

        return mRevealCircle!!
    }
}
