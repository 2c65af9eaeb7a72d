/*
 * Update listener that copies a float animator's current value onto the header binding's
 * owButtonBalloon: index 0 drives alpha, and any other index drives both scaleX and scaleY.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View

import app.callbacks3.ActionInvoker
import jp.quatenex.linemanga.android.databinding.HomeRecommendHeaderBinding

class HeaderAnimationUpdateListener(
    private val headerBindingSupplier: ActionInvoker,
    private val index: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (index) {
            0 -> {
                // The supplier must return a HomeRecommendHeaderBinding or null; null skips the
                // update, while any other type throws ClassCastException, as does a non-Float
                // animatedValue.
                val binding = headerBindingSupplier() as HomeRecommendHeaderBinding?
                binding?.owButtonBalloon?.alpha = animation.animatedValue as Float
            }
            else -> {
                val binding = headerBindingSupplier() as HomeRecommendHeaderBinding?
                binding?.owButtonBalloon?.scaleX = animation.animatedValue as Float
                val secondBinding = headerBindingSupplier() as HomeRecommendHeaderBinding?
                secondBinding?.owButtonBalloon?.scaleY = animation.animatedValue as Float
            }
        }
    }
}
