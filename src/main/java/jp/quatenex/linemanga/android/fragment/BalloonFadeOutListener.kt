/*
 * Animation listener that sets the given layout to View.GONE when the animation ends; start and
 * repeat events do nothing, so the layout stays visible while the animation runs.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.View
import android.view.animation.Animation

import androidx.constraintlayout.widget.ConstraintLayout

internal class BalloonFadeOutListener(val contentLayout: ConstraintLayout) :
    Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation?) {
        contentLayout.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
