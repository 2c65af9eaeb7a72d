/*
 * Applies each animation frame's value to a view. In FADE mode, and in any unknown mode, it sets
 * alpha. In SCALE mode it sets both scale axes.
 */
package app.dallara

import android.animation.ValueAnimator
import android.view.View

class ViewAnimationListener(
    private val viewProvider: () -> View,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * animatedValue is cast to Float, so the animator must produce floats or the cast throws. The
     * view is fetched from the provider on every frame.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (mode) {
            AnimationMode.FADE -> {
                viewProvider().alpha = valueAnimator.animatedValue as Float
            }
            AnimationMode.SCALE -> {
                viewProvider().scaleX = valueAnimator.animatedValue as Float
                viewProvider().scaleY = valueAnimator.animatedValue as Float
            }
            else -> {
                viewProvider().alpha = valueAnimator.animatedValue as Float
            }
        }
    }

    object AnimationMode {
        const val FADE = 0
        const val SCALE = 1
    }
}
