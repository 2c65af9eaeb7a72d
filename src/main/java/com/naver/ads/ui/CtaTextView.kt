/*
 * Text view for call-to-action labels that replaces a placeholder tag in its text with an arrow
 * image span and can paint a translucent background. The constructor reads the arrow drawable, its
 * margins and the background flag from attributes, then sets initialized. setText behaves
 * differently before and after that point. Each touch event is also reported to DetectTouchUtils
 * before normal dispatch.
 */
package com.naver.ads.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.naver.ads.R
import com.naver.ads.util.DeviceUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.util.regex.Pattern

public open class CtaTextView : NasTextView {

    private companion object {
        const val DEFAULT_ARROW_MARGIN_LEFT = 0f
        const val DEFAULT_ARROW_MARGIN_RIGHT = 4f
        const val BACKGROUND_COLOR = "#66000000"
        /**
         * Matches the literal placeholder that setText swaps for the arrow span.
         */
        private val IMAGE_TAG_PATTERN = Pattern.compile("\\%\\%GT_IMG\\%\\%")
    }

    private var pendingTextUpdate: Runnable? = null
    private var showBackground: Boolean = false
    @DrawableRes
    private var arrowDrawable: Int = 0
    private var arrowMarginLeft: Float = 0f
    private var arrowMarginRight: Float = 0f

    private var initialized = false

    public constructor(context: Context) : this(context, null)

    public constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    public constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(
        context,
        set,
        defStyle
    ) {
        val array =
            context.obtainStyledAttributes(set, R.styleable.CtaTextView)

        showBackground = array.getBoolean(
            R.styleable.CtaTextView_naver__ads__show_background,
            true
        )

        arrowDrawable =
            array.getResourceId(
                R.styleable.CtaTextView_naver__ads__arrow_drawable,
                R.drawable.naver__ads__cta_arrow
            )

        // Margin defaults are passed through DeviceUtils.dpToPixels before serving as dimension
        // fallbacks.
        arrowMarginLeft = array.getDimension(
            R.styleable.CtaTextView_naver__ads__arrow_marginLeft,
            DeviceUtils.dpToPixels(context, DEFAULT_ARROW_MARGIN_LEFT)
        )

        arrowMarginRight = array.getDimension(
            R.styleable.CtaTextView_naver__ads__arrow_marginRight,
            DeviceUtils.dpToPixels(context, DEFAULT_ARROW_MARGIN_RIGHT)
        )

        array.recycle()

        // Always assigns a background, so a false flag also clears any background that came from
        // the style or XML.
        showBackground(showBackground)

        // Resets any minimum size from the inherited style so the view can shrink to its content.
        minWidth = 0
        minHeight = 0

        initialized = true
    }

    public override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (initialized) {
            // Cancels a re-apply still queued from construction so that it cannot overwrite this
            // newer text.
            removeCallbacks(pendingTextUpdate)
            pendingTextUpdate = null

            var spannableTextWithSpan: CharSequence? = text

            if (text != null) {
                // replaces the image tag with the arrow drawable
                val matcher = IMAGE_TAG_PATTERN.matcher(text)
                // Only the first occurrence of the tag gets the span; its characters stay in the
                // text but are drawn as the arrow.
                if (matcher.find()) {
                    val imageTag = matcher.group()
                    spannableTextWithSpan = SpannableString((text)).apply {
                        setSpan(
                            CenteredImageSpan(
                                context = context,
                                drawableRes = arrowDrawable!!,
                                marginLeft = arrowMarginLeft,
                                marginRight = arrowMarginRight
                            ),
                            matcher.start(),
                            matcher.start() + imageTag.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }

            super.setText(spannableTextWithSpan, type)
        } else {
            // called before the attributes are read; the text is set again afterwards
            super.setText(text, type)

            // Re-applies the same text once the view's message queue runs, when initialized is
            // true and the tag can be replaced.
            pendingTextUpdate = Runnable { setText(text, type) }
            post(pendingTextUpdate)
        }
    }

    public fun showBackground(showBackground: Boolean) {
        // Each call creates a new PaintDrawable; passing false removes the background entirely.
        background = if (showBackground) {
            PaintDrawable(Color.parseColor(BACKGROUND_COLOR))
        } else {
            null
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // always false: the view is measured normally
        if (1 == 0) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    public override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }
}
