/*
 * Applies each frame's Float value from a ValueAnimator to a ConstraintLayout. The layout is
 * fetched again from the provider on every update, so a view that has gone away is skipped rather
 * than held. The mode, fixed at construction, decides which property the value drives.
 */
package app.animation

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout

class ViewAnimatorUpdater(
    private val viewProvider: RecommendFragmentValueGetter,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    // mode 0 animates scale, any other mode animates alpha
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (this.mode) {
            0 -> {
                // In mode 0 the provider is called once per axis, and a null result skips only
                // that axis.
                val gradient = this.viewProvider.invoke() as ConstraintLayout?
                if (gradient != null) {
                    // animatedValue is cast to Float, so the animator must produce float values;
                    // any other type throws ClassCastException.
                    val scale = animator.animatedValue as Float
                    gradient.scaleX = scale
                }
                val view = viewProvider.invoke() as ConstraintLayout?
                if (view != null) {
                    view.scaleY = animator.animatedValue as Float
                }
            }
            else -> {
                // If the provider returns null, the update ends without changing anything.
                val view = (viewProvider.invoke() as ConstraintLayout?) ?: return
                view.alpha = animator.animatedValue as Float
            }
        }
    }
}
