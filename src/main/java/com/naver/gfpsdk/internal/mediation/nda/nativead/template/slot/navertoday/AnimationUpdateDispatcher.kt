/*
 * Routes animator frames to one of several view updates, so one listener class serves many
 * animations. Each instance pairs an untyped target with a branch number fixed at construction. On
 * every frame, onAnimationUpdate casts the target to the type that branch expects and applies the
 * animator's current value to it. A target of the wrong type fails with a ClassCastException on
 * the first frame.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.naver.gfpsdk.internal.mediation.ndarichmedia.countdown.CountDownTextView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.dragexpandimage.DragExpandImageView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.expandimage.ExpandImageView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.widget.CircularRevealAnimator
import com.naver.gfpsdk.internal.mediation.ndarichmedia.widget.CircularRevealFrameLayout

import app.animation.RecommendFragmentValueGetter

import jp.quatenex.linemanga.android.ui.NavBarDelegator
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView

import app.callbacks7.TabScrollAction

/**
 * Shared animator update listener; [branchId] selects how [target] is updated.
 */
internal class AnimationUpdateDispatcher(
    @JvmField val target: Any?,
    @JvmField val branchId: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Any branchId not matched below, including negative ones, falls to the else branch and
        // needs a TabScrollAction target.
        when (branchId) {
            0 -> NaverTodayView.onCtaHighlightUpdate(target as NaverTodayView, animator)

            1 -> CountDownTextView.updateProgressFromAnimator(target as CountDownTextView, animator)

            2 -> DragExpandImageView.onExpandAnimationUpdate(target as DragExpandImageView, animator)

            3 -> ExpandImageView.onDisappearTooltipUpdate(target as ExpandImageView, animator)

            4 -> CircularRevealAnimator.onRevealAnimationUpdate(target as CircularRevealFrameLayout, animator)

            // Branches 5 and 6 call the getter on every frame and skip the update when it returns
            // null.
            5 -> ((target as RecommendFragmentValueGetter)() as ConstraintLayout?)
                ?.setMaxWidth((animator.animatedValue as Int))

            6 -> ((target as RecommendFragmentValueGetter)() as ImageView?)
                ?.setAlpha((animator.animatedValue as Float))

            7 -> {
                // A non-Int value ends this frame with no change. The value sets both width and
                // height, so 48 gives a 48 by 48 view.
                val size = animator.animatedValue as? Int ?: return
                val v = target as View
                (v.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
                    lp.width = size
                    lp.height = size
                    // Assigning the params back makes the view request a new layout; changing the
                    // fields alone would not resize it.
                    v.layoutParams = lp
                }
            }

            8 -> {
                val t = target as NavBarDelegator
                val alpha = animator.animatedValue as Float
                t.navBarView.alpha = alpha
            }

            9 -> with(target as ViewerMenuView) {
                binding.fadeView.alpha = animator.animatedValue as Float
            }

            else -> {
                val value = animator.animatedValue as? Int ?: return
                (target as TabScrollAction).invoke(value)
            }
        }
    }
}
