/*
 * Builds a one-shot "swipe hint" animation by moving three horizontal guides of an
 * ExpandVideoPlusView out and back twice. invoke() starts the oval arrow's second affordance
 * animation alongside four ValueAnimators that run in sequence: steps 0 and 2 push the guides out,
 * and steps 1 and 3 bring them back. Each step's update listener interpolates linearly between two
 * calculateHorizontalPercent values and writes the board, object and arrow guide percents. When
 * the last step ends or is cancelled, the view's isInitialized flag is set to true, marking the
 * hint as finished.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplus

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import com.naver.ads.animation.CubicBezierInterpolator

/**
 * Implemented as a function type, so every invoke() builds a new AnimatorSet against the same
 * view.
 */
internal class AffordanceAnimatorFactory(private val view: ExpandVideoPlusView) : () -> AnimatorSet {
    override operator fun invoke(): AnimatorSet {
        return AnimatorSet().apply {
            // play() with no with/after/before only adds the arrow animation to the set, so it
            // starts at the same time as step0 rather than waiting for it.
            play(view.ovalArrow.getSecondAffordanceAnimation())
            val step0 = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { updateStep0(view, this) }
                duration = 500L
            }
            val step1 = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { updateStep1(view, this) }
                duration = 700L
            }
            val step2 = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { updateStep2(view, this) }
                // The 300 ms delay adds a pause between the first return and the second push,
                // which makes the whole sequence 500+700+300+500+700 = 2700 ms long.
                startDelay = 300L
                duration = 500L
            }
            val step3 = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { updateStep3(view, this) }
                duration = 700L
                // Only the final return uses the MOTION curve; the other steps keep the animator's
                // default interpolator.
                interpolator = CubicBezierInterpolator.MOTION
                // The listener sits on the last step, so the flag is set only when the sequence
                // reaches or interrupts step3.
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) = Unit
                    override fun onAnimationCancel(animator: Animator) {
                        // Setting the flag makes the swipe listener's cancelAnimation
                        // compareAndSet(false, true) fail, so a later gesture no longer cancels
                        // these animators.
                        view.isInitialized.set(true)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        view.isInitialized.set(true)
                    }

                    override fun onAnimationRepeat(animator: Animator) = Unit
                })
            }
            playSequentially(step0, step1, step2, step3)
        }
    }

    companion object {
        private fun updateStep0(view: ExpandVideoPlusView, valueAnimator: ValueAnimator) {
            with(view) {
                // Each value is start + (end - start) * fraction; at fraction 0.5 value1 is the
                // midpoint between the percents for 90 and 130.
                val value1 = calculateHorizontalPercent(90) + (calculateHorizontalPercent(130) - calculateHorizontalPercent(90)) * valueAnimator.animatedFraction
                val value2 = calculateHorizontalPercent(172) + (calculateHorizontalPercent(213) - calculateHorizontalPercent(172)) * valueAnimator.animatedFraction
                val value3 = calculateHorizontalPercent(90) + (calculateHorizontalPercent(96) - calculateHorizontalPercent(90)) * valueAnimator.animatedFraction
                setBoardRightGuidePercent(value1)
                setObjectLeftGuidePercent(value2)
                setArrowRightGuidePercent(value3)
            }
        }

        private fun updateStep1(view: ExpandVideoPlusView, valueAnimator: ValueAnimator) {
            with(view) {
                // Same guides as step0 with start and end swapped, so step1 returns the guides to
                // the step0 starting percents.
                val value1 = calculateHorizontalPercent(130) + (calculateHorizontalPercent(90) - calculateHorizontalPercent(130)) * valueAnimator.animatedFraction
                val value2 = calculateHorizontalPercent(213) + (calculateHorizontalPercent(172) - calculateHorizontalPercent(213)) * valueAnimator.animatedFraction
                val value3 = calculateHorizontalPercent(96) + (calculateHorizontalPercent(90) - calculateHorizontalPercent(96)) * valueAnimator.animatedFraction
                setBoardRightGuidePercent(value1)
                setObjectLeftGuidePercent(value2)
                setArrowRightGuidePercent(value3)
            }
        }

        private fun updateStep2(view: ExpandVideoPlusView, valueAnimator: ValueAnimator) {
            with(view) {
                val value1 = calculateHorizontalPercent(90) + (calculateHorizontalPercent(130) - calculateHorizontalPercent(90)) * valueAnimator.animatedFraction
                // The object guide goes only to 193 here instead of 213, so the second push moves
                // the object less far than the first.
                val value2 = calculateHorizontalPercent(172) + (calculateHorizontalPercent(193) - calculateHorizontalPercent(172)) * valueAnimator.animatedFraction
                val value3 = calculateHorizontalPercent(90) + (calculateHorizontalPercent(96) - calculateHorizontalPercent(90)) * valueAnimator.animatedFraction
                setBoardRightGuidePercent(value1)
                setObjectLeftGuidePercent(value2)
                setArrowRightGuidePercent(value3)
            }
        }

        private fun updateStep3(view: ExpandVideoPlusView, valueAnimator: ValueAnimator) {
            with(view) {
                val value1 = calculateHorizontalPercent(130) + (calculateHorizontalPercent(90) - calculateHorizontalPercent(130)) * valueAnimator.animatedFraction
                // Starts from 193 to match where step2 left the object guide, so there is no jump
                // between steps.
                val value2 = calculateHorizontalPercent(193) + (calculateHorizontalPercent(172) - calculateHorizontalPercent(193)) * valueAnimator.animatedFraction
                val value3 = calculateHorizontalPercent(96) + (calculateHorizontalPercent(90) - calculateHorizontalPercent(96)) * valueAnimator.animatedFraction
                setBoardRightGuidePercent(value1)
                setObjectLeftGuidePercent(value2)
                setArrowRightGuidePercent(value3)
            }
        }
    }
}
