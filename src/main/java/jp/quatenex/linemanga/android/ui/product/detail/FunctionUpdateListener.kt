package jp.quatenex.linemanga.android.ui.product.detail

import android.animation.ValueAnimator

/**
 * Calls onUpdate on every animation frame. kind tells the animator that made it (0 the int
 * animator, 1 the float animator); both behave alike.
 */
internal class FunctionUpdateListener(
    private val onUpdate: () -> Unit,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        onUpdate()
    }
}
