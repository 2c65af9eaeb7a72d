/*
 * Shows a purchase thumbnail that pops in above the footer tab bar, holds, then shrinks and slides
 * down, after which the bookshelf tab icon pulses. showPurchaseAnimation places the view and
 * builds one AnimatorSet of six animators whose start delays split it into two phases. It stores
 * that set in currentAnimatorSet so a later call can cancel a run still in progress. When the set
 * ends, its listener hides the view and calls animatePulse, which starts itself again at a smaller
 * scale until the scale would reach 1.0.
 */
package jp.quatenex.linemanga.android.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.FragmentActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils

object PurchaseAnimationUtils {
    /**
     * Holds the latest set from showPurchaseAnimation and is not reset when a set ends, so the
     * isRunning check decides whether a new call cancels it.
     */
    var currentAnimatorSet: AnimatorSet? = null

    /**
     * Grows target to scale and back to 1 in 100 ms, then repeats with scale lowered by 0.11 while
     * the result stays above 1.0. From 1.33f the pulses run at 1.33, 1.22 and 1.11; the next value
     * lands at about 1.0, where float rounding decides whether a fourth pulse runs.
     */
    fun animatePulse(scale: Float, target: View) {
        // Pivot at the centre so the pulse grows evenly around the view's middle.
        target.pivotX = (target.width / 2).toFloat()
        target.pivotY = (target.height / 2).toFloat()
        val scale1: Animator =
            ObjectAnimator.ofFloat(target, "scaleX", scale)
                .apply { this.duration = 50 }
        val scale2: Animator =
            ObjectAnimator.ofFloat(target, "scaleY", scale)
                .apply { this.duration = 50 }
        // The shrink-back pair waits out the 50 ms grow pair, so the four animators, though played
        // together, run as grow then shrink.
        val scale3 = ObjectAnimator.ofFloat(target, "scaleX", 1f)
            .apply {
                this.duration = 50
                this.startDelay = 50
            }
        val scale4 = ObjectAnimator.ofFloat(target, "scaleY", 1f)
            .apply {
                this.duration = 50
                this.startDelay = 50
            }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scale1, scale2, scale3, scale4)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                val nextScale = scale - 0.11f
                if (nextScale > 1.0f) {
                    animatePulse(nextScale, target)
                }
            }

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        animatorSet.start()
    }

    fun showPurchaseAnimation(activity: FragmentActivity, purchaseAnimationView: View?) {
        // Only the main activity has the tabDelegator read in the end listener, so other
        // activities and a null view return without animating.
        if (activity !is LineMangaMainActivity || purchaseAnimationView == null) return
        // Cancels a run still in progress so two sets do not drive the same view's properties at
        // once.
        currentAnimatorSet?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        purchaseAnimationView.visibility = View.VISIBLE
        val viewWidth = purchaseAnimationView.width
        // Height is read from layoutParams rather than the measured height; the end listener
        // writes this width and height back into layoutParams.
        val viewHeight = purchaseAnimationView.layoutParams.height
        purchaseAnimationView.scaleX = 0.1f
        purchaseAnimationView.scaleY = 0.1f
        purchaseAnimationView.pivotX = (viewWidth / 2).toFloat()
        purchaseAnimationView.pivotY = (viewHeight / 2).toFloat()
        // Places the view's top edge above the footer tabs: screen height minus view height,
        // status bar, bottom margin and footer height, e.g. 2000 − 300 − 60 − 40 − 150 = 1450.
        val endY = (WindowUtils.getScreenHeight(activity) - viewHeight
                - WindowUtils.getStatusBarHeight(purchaseAnimationView, true)
                - activity.resources.getDimensionPixelSize(R.dimen.purchase_animation_thumbnail_margin_bottom)
                - activity.resources.getDimensionPixelSize(R.dimen.footer_tab_height)).toFloat()
        val screenWidth = WindowUtils.getScreenWidth(activity).toFloat()
        // Centre of the first tab slot pushed one screen width to the right, so it lies off
        // screen, e.g. 1080 / 5 / 2 + 1080 = 1188, and endX = 1188 − 100 = 1088 for a 200 px view.
        val endCenter = screenWidth / TabType.size() / 2f + screenWidth
        val endX = endCenter - viewWidth / 2.toFloat()
        val sideMargin =
            activity.resources.getDimensionPixelSize(R.dimen.common_side_margin) + 10f
        // The start position is clamped so the right edge stays sideMargin inside the screen, e.g.
        // 1088 + 200 > 1080 − 42 gives 1080 − 200 − 42 = 838; the unclamped endX stays the slide
        // target of ta3.
        val newX: Float =
            if (endX + viewWidth > screenWidth - sideMargin) {
                screenWidth - viewWidth - sideMargin
            } else {
                endX
            }
        purchaseAnimationView.x = newX
        purchaseAnimationView.y = endY
        // First phase: scale from 0.1 to 1 in 280 ms with an overshoot bounce.
        val sa1 = ObjectAnimator.ofFloat(purchaseAnimationView, "scaleX", 1f).apply {
            interpolator = OvershootInterpolator(1.5f)
            this.duration = 280
        }
        val sa2 = ObjectAnimator.ofFloat(purchaseAnimationView, "scaleY", 1f).apply {
            interpolator = OvershootInterpolator(1.5f)
            this.duration = 280
        }
        // Second phase, after a 1200 ms hold: in 260 ms the view moves to y = screen height minus
        // status bar (the terms of endY cancel), slides to endX and shrinks to 0.2.
        val ta2 = ObjectAnimator.ofFloat(
            purchaseAnimationView,
            "y", endY + viewHeight
                    + activity.resources.getDimensionPixelSize(R.dimen.footer_tab_height)
                    + activity.resources.getDimensionPixelSize(R.dimen.purchase_animation_thumbnail_margin_bottom)
        ).apply {
            this.startDelay = 1200
            this.duration = 260
        }
        val ta3 = ObjectAnimator.ofFloat(purchaseAnimationView, "x", endX).apply {
            this.startDelay = 1200
            this.duration = 260
        }
        val sa3 = ObjectAnimator.ofFloat(purchaseAnimationView, "scaleX", 0.2f).apply {
            this.startDelay = 1200
            this.duration = 260
        }
        val sa4 = ObjectAnimator.ofFloat(purchaseAnimationView, "scaleY", 0.2f).apply {
            this.startDelay = 1200
            this.duration = 260
        }
        val animatorSet = AnimatorSet()
        // Stored before start so a call made during this run can cancel it.
        currentAnimatorSet = animatorSet
        animatorSet.playTogether(sa1, sa2, ta2, ta3, sa3, sa4)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // INVISIBLE rather than GONE, so the view keeps its layout space.
                purchaseAnimationView.visibility = View.INVISIBLE
                // A null tabViews map or missing bookshelf entry returns early and skips both the
                // pulse and the layout-param restore; any exception thrown here is swallowed.
                try {
                    val bookshelfTabStripView =
                        activity.tabDelegator.tabViews?.get(TabType.BOOKSHELF)
                            ?: return
                    val tabIconView: View = bookshelfTabStripView.findViewById(R.id.tab_icon)
                    animatePulse(scale = 1.33f, target = tabIconView)
                    purchaseAnimationView.layoutParams.width = viewWidth
                    purchaseAnimationView.layoutParams.height = viewHeight
                } catch (ignored: Exception) {
                }
            }

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        animatorSet.start()
    }
}
