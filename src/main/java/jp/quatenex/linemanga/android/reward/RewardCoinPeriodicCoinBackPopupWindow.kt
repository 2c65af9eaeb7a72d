/*
 * Shows a full-screen, non-focusable coin-back popup that fades the coin count in, holds it, fades
 * it out and then closes itself. The companion show creates a new instance, writes the count into
 * the binding and calls showPopup, which displays the window and starts the timed animator whose
 * end listener dismisses it.
 */
package jp.quatenex.linemanga.android.reward

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.PopupWindowRewardCoinPeriodicCoinBackBinding
import jp.quatenex.linemanga.android.ui_core.extensions.isAlive
import timber.log.Timber

class RewardCoinPeriodicCoinBackPopupWindow(
    activity: Activity
) {

    private val binding: PopupWindowRewardCoinPeriodicCoinBackBinding =
        PopupWindowRewardCoinPeriodicCoinBackBinding.inflate(LayoutInflater.from(activity))
    /**
     * Passing false keeps the window unfocusable, and outside touches stay disabled, so no touch
     * dismisses it; it closes only when the animator ends.
     */
    private val popupWindow: PopupWindow = PopupWindow(
        binding.root,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
        false,
    ).apply {

        animationStyle = R.style.Animation_PopupWindow_RewardCoin
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = false
        isClippingEnabled = false

    }

    /**
     * Three steps run in sequence on the count container: fade in for 333 ms, hold at full alpha
     * for 2333 ms, fade out for 333 ms, so the window is dismissed about 2999 ms after showPopup.
     */
    private val popupInAnimator = AnimatorSet().apply {

        val coinCountContainer = binding.coinCountContainer

        val animatorList = listOf<Animator>(

            ObjectAnimator.ofFloat(coinCountContainer, View.ALPHA, 0f, 1f)
                .setDuration(333),
            ObjectAnimator.ofFloat(coinCountContainer, View.ALPHA, 1f, 1f)
                .setDuration(2333),
            ObjectAnimator.ofFloat(coinCountContainer, View.ALPHA, 1f, 0f)
                .setDuration(333),

            )
        playSequentially(animatorList)
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                popupWindow.dismiss()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
    }

    init {
        binding.coinAnimation.apply {
            loop = false
            setRawResource(R.raw.toast_popup_coinback)
        }

    }

    /**
     * show always builds a fresh instance, so this guard matters only if the same instance is
     * shown twice.
     */
    private fun showPopup(parent: View) {
        if (!popupWindow.isShowing) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0)
            popupInAnimator.start()
        }
    }

    companion object {
        /**
         * Shows no popup when the activity is not alive; exceptions are caught and logged with the
         * activity's flags and the count instead of being thrown.
         */
        fun show(activity: Activity, parent: View, rewardCount: Int) {
            try {
                if (!activity.isAlive()) {
                    return
                }

                RewardCoinPeriodicCoinBackPopupWindow(activity).apply {

                    binding.coinCount.text = rewardCount.toString()
                    showPopup(parent)

                }
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "activity : isFinishing:${activity.isFinishing} , isDestroyed:${activity.isDestroyed} , reward:$rewardCount"
                )
            }
        }
    }
}
