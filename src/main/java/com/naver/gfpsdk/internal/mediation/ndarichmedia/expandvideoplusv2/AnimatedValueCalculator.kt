/*
 * Blends composite values for Android animators: selector splits each endpoint into floats, these
 * are interpolated pair by pair, and mapper rebuilds the result.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.TypeEvaluator

internal interface AnimatedValueCalculator<T> : TypeEvaluator<T> {
    val selector: (T) -> List<Float>
    val mapper: (List<Float>) -> T

    fun calcAnimatedValue(start: T, end: T, animatedFraction: Float): T {
        // zip stops at the shorter list, so extra components on either side are dropped.
        return selector(start).zip(selector(end)).map collect@{
            calcAnimatedValue(it.first, it.second, animatedFraction)
        }.let(mapper)
    }

    override fun evaluate(fraction: Float, startValue: T, endValue: T): T {
        return calcAnimatedValue(startValue, endValue, fraction)
    }
}
