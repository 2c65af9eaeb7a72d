/*
 * Shows the close control of a full-screen reward video: a countdown text while the reward is
 * pending, then a reward text with a close image once playback reaches the reward point. The host
 * feeds playback positions to updateCloseButtonWithVideoProgress, which either rewrites the
 * seconds through updateCloseTextButton or calls runRewardedAnimation. The initialize methods set
 * the same views directly when the state is already known. The animator set is built once and kept
 * in rewardedButtonAnimatorSet, and once it exists no further countdown updates happen.
 * closeButtonTextAlpha is shared state that is read each time the countdown text is recolored, so
 * the digit span fades along with the rest of the text.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import androidx.core.content.res.ResourcesCompat
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.text.MessageFormat
import kotlin.math.ceil
import kotlin.math.roundToInt

internal class RewardVideoCloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Color of the seconds digits inside the countdown text; closeTextColor colors the rest of
     * that text.
     */
    private val counterStrongColor = ResourcesCompat.getColor(
        resources,
        R.color.gfp__ad__reward_video_close_counter,
        null
    )

    private val closeTextColor = ResourcesCompat.getColor(
        resources,
        R.color.gfp__ad__reward_video_button_text,
        null
    )

    private val easeInInterpolator = AccelerateInterpolator(1.3f)

    /**
     * MessageFormat pattern into which updateCloseTextButton places the seconds as argument 0.
     */
    private val rewardCountText = resources.getString(R.string.gfp__ad__reward_video_count_text)

    /* Primary Click Listener of Close Button */
    internal var closeClickListener: OnClickListener? = null
        /** Sets the OnClickListener of Close Button */
        set(clickListener) {
            // The listener is applied to the image at once and also kept in the field, because the
            // animation start applies either it or the skip listener again.
            closeButton.setOnClickListener(clickListener)
            field = clickListener
        }

    /* Close Button uses Skip ClickListener when hasCompanionAd */
    internal var skipClickListener: OnClickListener? = null

    /* Alpha of Reward Count Text */
    private var closeButtonTextAlpha = 1f

    // The layout must be inflated before the child views are looked up below
    init {
        View.inflate(context, R.layout.gfp__ad__reward_video_close_button, this)
    }

    /* Close Button Countdown */
    private val closeTextButton: TextView =
        findViewById(R.id.gfp__ad__reward_video_close_count_text_button)

    /* Close Button Reward */
    private val closeRewardText: TextView =
        findViewById(R.id.gfp__ad__reward_video_close_reward_text_button)

    /* Close Button Image */
    @VisibleForTesting
    internal val closeButton: ImageView = findViewById(R.id.gfp__ad__reward_video_close_icon)
    /**
     * Null until the first rewarded animation. Once set, it is reused on later runs with the flags
     * it was first built with, and it stops countdown updates from progress.
     */
    private var rewardedButtonAnimatorSet: AnimatorSet? = null

    init {
        // Android's setOnClickListener makes a view clickable even when passed null, so taps on
        // the two texts are consumed by them and do nothing; only the image carries a listener.
        closeTextButton.setOnClickListener(null)
        closeRewardText.setOnClickListener(null)
    }

    /**
     * Reports the reward text only when it is fully opaque, so during the animation it still
     * reports the countdown text.
     */
    internal val closeButtonText: String
        get() = if (closeRewardText.alpha == 1f) closeRewardText.text.toString() else closeTextButton.text.toString()

    @ColorInt
    @VisibleForTesting
    internal fun adjustAlpha(@ColorInt color: Int, factor: Float): Int {
        // Only alpha is scaled and rounded. For example, alpha 255 with factor 0.5 gives 127.5,
        // which rounds to 128, and RGB stays unchanged.
        val alpha = (Color.alpha(color) * factor).roundToInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    @VisibleForTesting
    internal fun initRewardedButtonAnimatorSet(
        isEndCardAnimation: Boolean,
        isCloseButtonShownAlready: Boolean,
        hasCompanionAd: Boolean
    ): AnimatorSet {
        val animatorSet = AnimatorSet()

        // Fades the countdown text out over the first 150 ms; the listener built with mode 0
        // drives updateCloseTextAlpha.
        val animatorCloseButtonTextAlpha = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(RewardVideoCloseButtonAnimatorListener(this, this@RewardVideoCloseButton, 0))
            duration = 150
        }

        // From 150 to 500 ms this fades the reward text in. The close image fades with it only if
        // it was hidden when the set was built; otherwise it stays as shown.
        val animatorRewardCloseTextAlpha = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val alpha = it.animatedValue as Float
                closeRewardText.alpha = alpha
                if (!isCloseButtonShownAlready) {
                    closeButton.alpha = alpha
                }
            }
            duration = 350
            startDelay = 150
        }

        // Over the same 350 ms the countdown view's width moves from its own width to the reward
        // text's width. Both widths are read now, so the views must already be laid out before the
        // first run.
        val animatorCloseButtonWidth =
            ValueAnimator.ofInt(closeTextButton.width, closeRewardText.width).apply {
                addUpdateListener(RewardVideoCloseButtonAnimatorListener(this, this@RewardVideoCloseButton, 1))
                duration = 350
                startDelay = 150
            }

        animatorSet.playTogether(
            animatorCloseButtonTextAlpha,
            animatorRewardCloseTextAlpha,
            animatorCloseButtonWidth
        )
        // Because it is set on the AnimatorSet, the ease-in curve applies to all three child
        // animators.
        animatorSet.interpolator = easeInInterpolator
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // The image becomes visible at the start; if it was hidden, its alpha starts at 0
                // and is driven by the reward-text animator.
                closeButton.visibility = VISIBLE
                closeTextButton.setHorizontalFadingEdgeEnabled(true)
                closeTextButton.setFadingEdgeLength(20)

                // The skip listener is used only for a video with a companion ad outside the end
                // card; every other case gets the close listener. Both are read at start time, so
                // assignments made after the set was built still take effect.
                if (hasCompanionAd && !isEndCardAnimation) {
                    closeButton.setOnClickListener(skipClickListener)
                } else {
                    closeButton.setOnClickListener(closeClickListener)
                }
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // Once the reward text has replaced it, the countdown text is hidden from
                // accessibility services.
                closeTextButton.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO;
            }

            override fun onAnimationCancel(animator: Animator) {
                // A cancel jumps straight to the end state: reward text and image opaque, and
                // width matched to the reward text.
                closeRewardText.alpha = 1f
                closeButton.alpha = 1f
                closeTextButton.width = closeRewardText.width
                closeTextButton.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO;
            }
        })

        return animatorSet
    }

    internal fun runRewardedAnimation(isEndCardAnimation: Boolean, hasCompanionAd: Boolean) {
        // The flags are applied only on the first call; later calls restart the same set.
        if (rewardedButtonAnimatorSet == null) {
            rewardedButtonAnimatorSet = initRewardedButtonAnimatorSet(
                isEndCardAnimation,
                closeButton.visibility == VISIBLE,
                hasCompanionAd
            );
        }
        rewardedButtonAnimatorSet?.start()
    }

    /**
     * Show or Hide Close Button when initialize
     */
    internal fun showCloseButtonOnInitialize(showCloseButton: Boolean, initRemainSeconds: Long?) {
        // A null count shows 0 seconds.
        updateCloseTextButton(initRemainSeconds ?: 0L)
        // The right padding of the text depends on whether the image sits next to it.
        if (showCloseButton) {
            closeButton.visibility = VISIBLE
            closeButton.alpha = 1f
            closeTextButton.setPadding(
                closeTextButton.paddingLeft,
                closeTextButton.paddingTop,
                context.resources.getDimensionPixelSize(R.dimen.gfp__ad__reward_video_close_button_text_right_padding_for_image),
                closeTextButton.paddingBottom
            )
        } else {
            closeButton.visibility = GONE
            closeTextButton.setPadding(
                closeTextButton.paddingLeft,
                closeTextButton.paddingTop,
                context.resources.getDimensionPixelSize(R.dimen.gfp__ad__reward_video_close_button_text_right_padding),
                closeTextButton.paddingBottom
            )
        }
    }

    /**
     * Set Rewarded Button Alpha when initialize
     */
    internal fun showRewardedButtonOnInitialize() {
        closeRewardText.alpha = 1f
        // The text alpha is zeroed before showCloseButtonOnInitialize renders the count, so both
        // the text color and the digit span become transparent.
        closeButtonTextAlpha = 0f
        closeTextButton.setTextColor(adjustAlpha(closeTextColor, closeButtonTextAlpha))
        showCloseButtonOnInitialize(true, 1)
        closeTextButton.width = closeRewardText.width
        closeTextButton.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO;
    }

    /**
     * Update Close Button with Video Progress
     */
    internal fun updateCloseButtonWithVideoProgress(
        currentTimeMills: Long,
        durationTimeMills: Long,
        rewardGrantTime: Long = 0L,
        hasCompanionAd: Boolean
    ) {
        // The countdown targets the reward grant time only when it lies strictly between 0 and the
        // video length; otherwise the end of the video is the target.
        val targetTime = if (rewardGrantTime in 1 until durationTimeMills) {
            rewardGrantTime
        } else {
            durationTimeMills
        }

        // A zero target, for example zero duration with no grant time, does nothing. Once the
        // animator set exists, progress is ignored.
        if (targetTime > 0 && rewardedButtonAnimatorSet == null) {
            // && binds tighter than ||, so the animation starts within 50 ms of a positive grant
            // time or within 50 ms of the end, whichever comes first. For example, with duration
            // 30000 and grant 15000, current 14960 passes because 14950 <= 14960.
            if (rewardGrantTime > 0 && rewardGrantTime - PROGRESS_TIME_DELTA <= currentTimeMills
                || durationTimeMills - PROGRESS_TIME_DELTA <= currentTimeMills
            ) {
                runRewardedAnimation(false, hasCompanionAd)
            } else if (currentTimeMills in 1 until durationTimeMills) {
                // Rounds up and never goes below 1 second: with target 15000 and current 12300,
                // the remaining 2700 ms gives ceil(2.7) = 3.
                val remainSeconds =
                    ceil((targetTime - currentTimeMills).coerceAtLeast(1).toDouble() / 1000).toLong()
                updateCloseTextButton(remainSeconds)
            }
        }
    }

    internal fun updateCloseTextButton(secNumber: Long) {
        val text = secNumber.toString()
        val str = MessageFormat.format(rewardCountText, text)
        // The first occurrence of the number marks where the colored span goes; if the number is
        // not found, the text is left unchanged.
        val start = str.indexOf(text)

        if (start > -1) {
            val spannableString = SpannableString(str)
            // The digit color is faded by closeButtonTextAlpha so it tracks the fading of the rest
            // of the text.
            val colorSpan = ForegroundColorSpan(
                adjustAlpha(counterStrongColor, closeButtonTextAlpha)
            )
            spannableString.setSpan(colorSpan, start, start + text.length, 0)
            val spannable = SpannableStringBuilder()
                .append(spannableString)

            closeTextButton.setText(spannable, TextView.BufferType.SPANNABLE)
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Each touch is passed to DetectTouchUtils.viewOnTouch with this view before normal
        // dispatch, and the dispatch result is returned unchanged.
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        /**
         * Margin in milliseconds by which progress may fall short of a target and still start the
         * rewarded animation.
         */
        const val PROGRESS_TIME_DELTA = 50L

        // Frame updates of the alpha and width animators of initRewardedButtonAnimatorSet;
        // RewardVideoCloseButtonAnimatorListener calls them by mode with the animator it was built for.
        @JvmStatic
        fun updateCloseTextAlpha(animator: ValueAnimator, button: RewardVideoCloseButton, frame: ValueAnimator) {
            // Alpha runs opposite to the animator: an animated value of 0.4 leaves the text at
            // alpha 0.6. The count is rendered again as 1 so its digit span gets the same alpha.
            button.closeButtonTextAlpha = 1 - (animator.animatedValue as Float)
            button.closeTextButton.setTextColor(button.adjustAlpha(button.closeTextColor, button.closeButtonTextAlpha))
            button.updateCloseTextButton(1)
        }

        @JvmStatic
        fun updateCloseTextWidth(animator: ValueAnimator, button: RewardVideoCloseButton, frame: ValueAnimator) {
            // The animated width, for example from 200 to 300 px, is written to the countdown view
            // on every frame.
            button.closeTextButton.width = animator.animatedValue as Int
        }
    }
}
