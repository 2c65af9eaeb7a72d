/*
 * Text view that gives press feedback: on ACTION_DOWN it dims its compound drawables and text to
 * clickedAlpha and swaps the background to a layer of the clicked background and border, and on
 * ACTION_UP or ACTION_CANCEL it restores full alpha, the saved text color and the default layers.
 * Compound drawables are only dimmed if they were set through the overridden
 * setCompoundDrawablesWithIntrinsicBounds, which caches them in fields. textColorBeforeClick holds
 * the pre-press color between the two events.
 */
package com.naver.gfpsdk.internal.adplayer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.annotation.VisibleForTesting

import com.naver.ads.ui.NasTextView
import com.naver.gfpsdk.adplayer.R
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class SearchKeywordTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : NasTextView(context, attrs, defStyleAttr), ViewExtensions {

    @VisibleForTesting
    internal var clickedAlpha: Int

    @VisibleForTesting
    internal var defaultBackground: Drawable?

    @VisibleForTesting
    internal var clickedBackground: Drawable?

    @VisibleForTesting
    internal var defaultBorder: Drawable? = null

    @VisibleForTesting
    internal var clickedBorder: Drawable? = null

    @VisibleForTesting
    internal var drawableLeft: Drawable? = null

    @VisibleForTesting
    internal var drawableTop: Drawable? = null

    @VisibleForTesting
    internal var drawableRight: Drawable? = null

    @VisibleForTesting
    internal var drawableBottom: Drawable? = null

    @VisibleForTesting
    internal var backgroundLayer: LayerDrawable? = null

    private var textColorBeforeClick: Int? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SearchKeywordTextView)
        // Alpha from 0 to 255 for the pressed state; the default 127 turns, for example, opaque
        // white text into argb(127, 255, 255, 255), roughly half transparent.
        clickedAlpha = ta.getInteger(
            R.styleable.SearchKeywordTextView_gfp__ad__clicked_alpha,
            127
        )
        defaultBackground = ta.getDrawable(
            R.styleable.SearchKeywordTextView_gfp__ad__default_background
        )
        clickedBackground = ta.getDrawable(
            R.styleable.SearchKeywordTextView_gfp__ad__clicked_background
        )
        // The styled attributes must be recycled after all values are read.
        ta.recycle()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Non-clickable views get no press styling and keep the base touch handling.
        if (!isClickable) {
            return super.onTouchEvent(event)
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            drawableBottom?.alpha = clickedAlpha
            drawableTop?.alpha = clickedAlpha
            drawableLeft?.alpha = clickedAlpha
            drawableRight?.alpha = clickedAlpha
            // Only the first press saves the color, so a repeated ACTION_DOWN before a release
            // does not save the already dimmed color.
            textColorBeforeClick = textColorBeforeClick ?: currentTextColor
            setTextColor(
                Color.argb(
                    clickedAlpha,
                    Color.red(currentTextColor),
                    Color.green(currentTextColor),
                    Color.blue(currentTextColor)
                )
            )
            val drawables = arrayOf<Drawable?>(clickedBackground, clickedBorder)
            backgroundLayer = LayerDrawable(drawables).also {
                background = it
            }
        }
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            restoreDefaultState()
        }
        // On release the base onTouchEvent is not called; the result of performClick is returned
        // instead.
        if (event.action == MotionEvent.ACTION_UP) {
            // ACTION_UP 이벤트에서 클릭이 발생했는지 결과를 리턴한다.
            return performClick()
        }
        return super.onTouchEvent(event)
    }

    private fun restoreDefaultState() {
        drawableBottom?.alpha = 0xFF
        drawableTop?.alpha = 0xFF
        drawableLeft?.alpha = 0xFF
        drawableRight?.alpha = 0xFF
        // Restored only when a press saved a color, then cleared so the next press captures it
        // afresh.
        textColorBeforeClick?.let { setTextColor(it) }
        textColorBeforeClick = null
        val drawables = arrayOf<Drawable?>(defaultBackground, defaultBorder)
        backgroundLayer = LayerDrawable(drawables).also {
            background = it
        }
    }

    /**
     * Scales a 0 to 1 fraction to 0 to 255 and truncates, so 0.5 gives 127; only the default
     * border is affected.
     */
    fun setBorderAlpha(alpha: Float) {
        defaultBorder?.alpha = (alpha * 0xFF).toInt()
        invalidate()
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        // Cached so presses can dim them; drawables set through other TextView setters are not
        // tracked.
        drawableLeft = left
        drawableRight = right
        drawableTop = top
        drawableBottom = bottom
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    fun setIsShownToggleComponents(isShown: Boolean) {
        if (isShown) {
            alpha = 1.0f
            clickedBorder?.alpha = 0xFF
            defaultBorder?.alpha = 0xFF
        } else {
            // The hidden state dims the whole view to half and makes both borders fully
            // transparent.
            alpha = 0.5f

            clickedBorder?.alpha = 0x00
            defaultBorder?.alpha = 0x00
        }
        invalidate()
    }


    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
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

}
