/*
 * Shows a full-screen, focusable popup with a coin-back count and a formatted return date, fading
 * its parts in on a staggered schedule before it can be dismissed. The companion show builds a new
 * instance for each call, writes the count and date into the binding, and calls showPopup, which
 * displays the window and starts the entrance animator. Touch dismissal is switched on only by
 * that animator's listener, so until it ends or is cancelled the popup stays up. A separate
 * fade-out animator dismisses the window when it finishes.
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
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.databinding.PopupWindowRewardCoinPeriodicCoinBackLateBinding
import jp.quatenex.linemanga.android.ui_core.extensions.isAlive
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import timber.log.Timber
import java.util.Date

class RewardCoinPeriodicCoinBackLatePopupWindow(
    activity: Activity
) {

    /**
     * The window and both animators read binding while they initialise, so it must stay declared
     * ahead of them.
     */
    private val binding: PopupWindowRewardCoinPeriodicCoinBackLateBinding =
        PopupWindowRewardCoinPeriodicCoinBackLateBinding.inflate(LayoutInflater.from(activity))
    /**
     * The fourth argument makes the window focusable; outside touches start disabled and are
     * enabled later by the entrance animation's listener.
     */
    private val popupWindow: PopupWindow = PopupWindow(
        binding.root,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
        true,
    ).apply {

        animationStyle = R.style.Animation_PopupWindow_RewardCoin
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = false
        isClippingEnabled = false

    }

    /**
     * Both branches run together, so the set lasts 1333 ms: the coin holds alpha 0 for 333 ms and
     * is fully visible at 666 ms, while the contents hold alpha 0 for 1000 ms and are fully
     * visible at 1333 ms.
     */
    private val popupInAnimator = AnimatorSet().apply {

        val coinAnimation = binding.coinAnimation
        val contentsAnimation = binding.contents

        playTogether(
            listOf<Animator>(

                AnimatorSet().apply {
                    val animatorList = listOf<Animator>(

                        ObjectAnimator.ofFloat(coinAnimation, View.ALPHA, 0f, 0f)
                            .setDuration(333),
                        ObjectAnimator.ofFloat(coinAnimation, View.ALPHA, 0f, 1f)
                            .setDuration(333),

                        )

                    playSequentially(animatorList)
                },

                AnimatorSet().apply {
                    val animatorList2 = listOf<Animator>(

                        ObjectAnimator.ofFloat(contentsAnimation, View.ALPHA, 0f, 0f)
                            .setDuration(1000),
                        ObjectAnimator.ofFloat(contentsAnimation, View.ALPHA, 0f, 1f)
                            .setDuration(333)

                    )
                    playSequentially(animatorList2)

                    // Attached to the contents branch, the longer one, so it fires at about 1333
                    // ms; both end and cancel enable outside touch and make a background tap
                    // dismiss the popup.
                    addListener(object : Animator.AnimatorListener {

                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            popupWindow.isOutsideTouchable = true
                            binding.background.onClick { popupWindow.dismiss() }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            popupWindow.isOutsideTouchable = true
                            binding.background.onClick { popupWindow.dismiss() }
                        }

                        override fun onAnimationStart(animation: Animator) {

                        }

                    })

                },

                )
        )

    }

    /**
     * Fades only the text-and-button group, over 166 ms, and dismisses the window on end or
     * cancel.
     */
    internal val popupOutAnimator = AnimatorSet().apply {

        playTogether(
            listOf<Animator>(

                AnimatorSet().apply {
                    val animatorList = listOf<Animator>(
                        ObjectAnimator.ofFloat(
                            binding.groupTextAndButton, View.ALPHA, 1f, 0f
                        ).apply { duration = 166 }
                    )

                    playSequentially(animatorList)

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            popupWindow.dismiss()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            popupWindow.dismiss()
                        }

                        override fun onAnimationStart(animation: Animator) {

                        }
                    })
                },

                )
        )
    }

    /**
     * Sets the coin animation to play once, from the coin-back raw resource.
     */
    init {

        binding.coinAnimation.apply {
            loop = false
            setRawResource(R.raw.toast_popup_coinback)
        }

    }

    /**
     * Centres the window with no offset; the isShowing guard stops a repeat call on the same
     * instance from re-showing it or restarting the animation.
     */
    private fun showPopup(parent: View) {

        if (!popupWindow.isShowing) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0)
            popupInAnimator.start()
        }

    }

    companion object {
        /**
         * Shows nothing when the activity is not alive; any exception while building or showing is
         * caught and logged with the activity's finishing and destroyed flags and the inputs, so
         * it never reaches the caller.
         */
        fun show(activity: Activity, parent: View, rewardCount: Int, date: Date) {
            try {
                if (!activity.isAlive()) {
                    return
                }
                // The month-day format is taken from the parent's context and used to render date
                // into returnDateText.
                val dateFormat = DateFormatUtils.getMDFormat(parent.context)

                RewardCoinPeriodicCoinBackLatePopupWindow(activity).apply {

                    binding.coinCount.text = rewardCount.toString()
                    binding.returnDateText.text = dateFormat.format(date)
                    showPopup(parent)

                }

            } catch (e: Exception) {
                Timber.e(
                    e,
                    "activity : isFinishing:${activity.isFinishing} , isDestroyed:${activity.isDestroyed} , reward:$rewardCount , date:$date"
                )
            }
        }
    }

}
