/*
 * Shows a live countdown to a target time, given as epoch milliseconds in decimal text, as one
 * styled line: a boxed D-day label, then hours, minutes and seconds split by a delimiter, then a
 * suffix. animateText builds the spanned text through getCountDownText and, once a layout exists,
 * starts a repeating one-second ValueAnimator. On each repeat the text is rebuilt from
 * originalText and the heights are measured again. When one second or less remains, or the input
 * can't be parsed, the view shows defaultText and calls onCountDownFinish. Inner ReplacementSpan
 * classes draw each piece with its own attribute-driven size, color and margins, all multiplied by
 * scale, and the prev/curr digit fields let TimeUnitSpan slide old digits out and new ones in as
 * progress advances.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.countdown

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import com.naver.ads.ui.CtaTextView
import com.naver.gfpsdk.mediation.ndarichmedia.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

internal class CountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : CtaTextView(context, attrs, defStyleAttrs) {
    /**
     * Listener for the countdown's lifecycle: onCountDownStart runs each time the animator starts,
     * and onCountDownFinish runs when the remaining time drops to one second or less or when the
     * target text can't be parsed.
     */
    internal interface Callback {
        fun onCountDownStart()
        fun onCountDownFinish()
    }

    var callback: Callback? = null

    /**
     * Each prev field holds the digits shown on the last tick and each curr field the digits for
     * this tick. All six stay blank until the first successful build, and TimeUnitSpan animates a
     * field only when its prev and curr differ.
     */
    private var prevHours = ""
    private var prevMinutes = ""
    private var prevSeconds = ""
    private var currHours = ""
    private var currMinutes = ""
    private var currSeconds = ""

    /**
     * This second paint is copied from the view's paint at construction and draws only the
     * incoming digits, so they can have a different alpha from the outgoing digits drawn with the
     * span's paint in the same pass.
     */
    private val newPaint: TextPaint = TextPaint(paint)

    /**
     * This is the animated fraction from 0 to 1 set by the update listener. At 1 the outgoing
     * digits are fully transparent and one digit height lower, and the incoming digits sit on the
     * baseline.
     */
    private var progress: Float = 1f
    /**
     * The target timestamp text. Only the first animateText call stores it, and every animator
     * repeat rebuilds the countdown from it.
     */
    private var originalText: CharSequence? = null
    /**
     * Setting a new scale resizes the text to TEXT_SIZE_IN_DP times scale. Every get* helper at
     * the end of the class also multiplies its attribute dimension by scale, so spans pick up the
     * change on their next measure or draw.
     */
    internal var scale: Float = 1f
        set(value) {
            if (field != value) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_IN_DP * value)
                field = value
            }
        }

    /**
     * These glyph-bound heights are filled by prepareAnimation and stay 0 until it runs. DDaySpan
     * uses them to size its box and line height, and TimeUnitSpan uses them for its slide
     * distance.
     */
    private var dDayTextHeight: Int = 0
    private var dDayRectHeight: Float = 0f
    private var timeUnitTextHeight: Int = 0
    private var delimiterTextHeight: Int = 0
    private var suffixTextHeight: Int = 0

    private val dDayTypeface = Typeface.DEFAULT
    private val timeUnitTypeface: Typeface = Typeface.DEFAULT_BOLD
    private val delimiterTypeface: Typeface = Typeface.DEFAULT
    private val suffixTypeface: Typeface = Typeface.DEFAULT

    // D-Day
    private val dDayTodayText: String
    private val dDayStrokeColor: Int
    private val dDayStrokeWidth: Float
    private val dDayCornerRadius: Float
    private val dDayTextColor: Int
    private val dDayTextSize: Float
    private val dDayMarginRight: Float
    private val dDayPaddingTop: Float
    private val dDayPaddingLeft: Float
    private val dDayPaddingBottom: Float
    private val dDayPaddingRight: Float

    // TimeUnit
    private val timeUnitTextColor: Int
    private val timeUnitTextSize: Float

    // Delimiter
    private val delimiterText: String
    private val delimiterTextColor: Int
    private val delimiterTextSize: Float
    private val delimiterMarginLeft: Float
    private val delimiterMarginRight: Float

    // Suffix
    private val suffixText: String
    private val suffixTextColor: Int
    private val suffixTextSize: Float
    private val suffixMarginLeft: Float

    // Default
    private val defaultText: String

    private var animator: ValueAnimator? = null

    /**
     * Reads the styleable attributes once as pixel values. Colors default to the current text
     * color, sizes to the current text size, margins, paddings and stroke to 0, and missing
     * strings to "" or DEFAULT_DELIMITER_TEXT.
     */
    init {
        context.obtainStyledAttributes(attrs, R.styleable.CountDownTextView).apply {
            dDayTodayText = getString(R.styleable.CountDownTextView_dday_todayText) ?: ""
            dDayStrokeColor = getColor(R.styleable.CountDownTextView_dday_strokeColor, currentTextColor)
            dDayStrokeWidth = getDimension(R.styleable.CountDownTextView_dday_strokeWidth, 0f)
            dDayCornerRadius = getDimension(R.styleable.CountDownTextView_dday_cornerRadius, 0f)
            dDayTextColor = getColor(R.styleable.CountDownTextView_dday_textColor, currentTextColor)
            dDayTextSize = getDimension(R.styleable.CountDownTextView_dday_textSize, textSize)
            dDayMarginRight = getDimension(R.styleable.CountDownTextView_dday_marginRight, 0f)
            dDayPaddingTop = getDimension(R.styleable.CountDownTextView_dday_paddingTop, 0f)
            dDayPaddingLeft = getDimension(R.styleable.CountDownTextView_dday_paddingLeft, 0f)
            dDayPaddingBottom = getDimension(R.styleable.CountDownTextView_dday_paddingBottom, 0f)
            dDayPaddingRight = getDimension(R.styleable.CountDownTextView_dday_paddingRight, 0f)
            timeUnitTextColor = getColor(R.styleable.CountDownTextView_timeUnit_textColor, currentTextColor)
            timeUnitTextSize = getDimension(R.styleable.CountDownTextView_timeUnit_textSize, textSize)
            delimiterText = getString(R.styleable.CountDownTextView_delimiter_text) ?: DEFAULT_DELIMITER_TEXT
            delimiterTextColor = getColor(R.styleable.CountDownTextView_delimiter_textColor, currentTextColor)
            delimiterTextSize = getDimension(R.styleable.CountDownTextView_delimiter_textSize, textSize)
            delimiterMarginLeft = getDimension(R.styleable.CountDownTextView_delimiter_marginLeft, 0f)
            delimiterMarginRight = getDimension(R.styleable.CountDownTextView_delimiter_marginRight, 0f)
            suffixText = getString(R.styleable.CountDownTextView_suffix_text) ?: ""
            suffixTextColor = getColor(R.styleable.CountDownTextView_suffix_textColor, currentTextColor)
            suffixTextSize = getDimension(R.styleable.CountDownTextView_suffix_textSize, textSize)
            suffixMarginLeft = getDimension(R.styleable.CountDownTextView_suffix_marginLeft, 0f)
            defaultText = getString(R.styleable.CountDownTextView_default_text) ?: ""
            recycle()
        }

        // With the values 0, 1, 1 over 1000 ms, progress climbs from 0 to 1 during the early part
        // of each cycle under the decelerate curve. It then holds at 1 for the rest of the second,
        // so digits settle well before the next tick.
        animator = ValueAnimator().apply {
            interpolator = DecelerateInterpolator()
            setFloatValues(0f, 1f, 1f)
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            addListener(object : Animator.AnimatorListener {
                // Runs once per second. A non-null rebuild replaces the text and measures the
                // heights again at the current scale. A null result ends the countdown: the view
                // shows defaultText, the animator is cancelled and the finish callback runs.
                override fun onAnimationRepeat(animation: Animator) {
                    getCountDownText(originalText)?.let {
                        text = it
                        prepareAnimation()
                    } ?: run {
                        text = defaultText
                        cancelAnimation()
                        callback?.onCountDownFinish()
                    }
                }

                // startAnimation cancels and then starts the animator, so this callback fires
                // again on every animateText call that reaches it.
                override fun onAnimationStart(animation: Animator) {
                    callback?.onCountDownStart()
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
            })
            // Each frame's value goes to setProgress, which invalidates the view so that every
            // span redraws at the new fraction.
            addUpdateListener {
                setProgress(it.animatedValue as Float)
            }
        }
    }

    /**
     * Reports the paint's text size multiplied by scale. The attribute defaults in init read this
     * value while scale is still 1.
     */
    override fun getTextSize(): Float = paint.textSize * scale

    /**
     * Records the length before builderAction appends anything and marks only the appended range.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends outside the span. For example, length 3
     * followed by appending "12" gives a span over 3..5.
     */
    private fun SpannableStringBuilder.applySpan(
        span: Any,
        builderAction: SpannableStringBuilder.() -> Unit
    ): SpannableStringBuilder {
        val start = length
        builderAction()
        setSpan(span, start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * The span keeps prevText, the digits shown on the last tick, so it can draw the transition
     * from them to the appended digits.
     */
    private fun SpannableStringBuilder.timeUnit(
        prevText: CharSequence,
        builderAction: SpannableStringBuilder.() -> Unit
    ): SpannableStringBuilder {
        return applySpan(TimeUnitSpan(prevText), builderAction)
    }

    private fun SpannableStringBuilder.dDay(builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
        return applySpan(DDaySpan(), builderAction)
    }

    private fun SpannableStringBuilder.delimiter(builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
        return applySpan(DelimiterSpan(), builderAction)
    }

    private fun SpannableStringBuilder.suffix(builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
        return applySpan(SuffixSpan(), builderAction)
    }

    /**
     * Measures tight glyph heights at the current scaled sizes: "D" for the D-day box, whose
     * height adds both paddings and one stroke width, and "00" for the digits and delimiter. An
     * empty suffixText measures as 0.
     */
    private fun prepareAnimation() {
        dDayTextHeight = measureTextHeight("D", getDDayTextSize(), dDayTypeface)
        dDayRectHeight = dDayTextHeight + getDDayPaddingTop() + getDDayPaddingBottom() + dDayStrokeWidth
        timeUnitTextHeight = measureTextHeight("00", getTimeUnitTextSize(), timeUnitTypeface)
        delimiterTextHeight = measureTextHeight("00", getDelimiterTextSize(), delimiterTypeface)
        suffixTextHeight = measureTextHeight(suffixText, getSuffixTextSize(), suffixTypeface)
    }

    /**
     * Uses a new Paint so the view's paint is not changed, and returns the height of the tight
     * bounding box from getTextBounds rather than the font's ascent plus descent.
     */
    private fun measureTextHeight(text: CharSequence, textSize: Float, typeface: Typeface): Int {
        val paint = Paint()
        paint.textSize = textSize
        paint.typeface = typeface
        val r = Rect()
        paint.getTextBounds(text.toString(), 0, text.length, r)
        return r.height()
    }

    private fun setProgress(value: Float) {
        progress = value
        invalidate()
    }

    /**
     * Cancelling first makes start() begin again from value 0. Cancellation triggers nothing here
     * because onAnimationCancel is empty.
     */
    private fun startAnimation() {
        animator?.let {
            it.cancel()
            it.start()
        }
    }

    /**
     * The text argument is used for the first build even when originalText was already set by an
     * earlier call. The build runs at once and updates the prev/curr fields. The text is applied
     * and the animation started only inside post, and only if a layout exists by then; otherwise
     * this call shows nothing new.
     */
    fun animateText(text: CharSequence?) {
        if (originalText == null) {
            originalText = text
        }

        getCountDownText(text)?.let {
            post {
                if (layout != null) {
                    this.text = it
                    prepareAnimation()
                    startAnimation()
                }
            }
        } ?: run {
            this.text = defaultText
            callback?.onCountDownFinish()
        }
    }

    /**
     * Returns null for null or non-numeric text, since any exception is caught, and also when 999
     * ms or less remain. Otherwise it returns the spanned countdown and updates the prev/curr
     * fields as a side effect.
     */
    private fun getCountDownText(text: CharSequence?): CharSequence? {
        return try {
            requireNotNull(text)
            val startTime = text.toString().toLong()
            val nowCal = Calendar.getInstance(TimeZone.getDefault())
            val endCal = Calendar.getInstance(TimeZone.getDefault()).apply { timeInMillis = startTime }
            val timeRemaining = startTime - nowCal.timeInMillis
            // For example, with 1500 ms left the seconds field is "01", and with 999 ms left the
            // countdown ends.
            if (timeRemaining > 999) {
                // Counts local calendar days from today's midnight to the target. dDay starts at
                // -1 and rises once per day added while the calendar is still before endCal. For a
                // target today at 18:00, one step reaches tomorrow's midnight, giving 0. For
                // tomorrow at 09:00, two steps give 1. For exactly tomorrow's midnight, one step
                // gives 0.
                val dDayCal = Calendar.getInstance(TimeZone.getDefault()).apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                var dDay = -1
                while (dDayCal.before(endCal)) {
                    dDayCal.add(Calendar.DATE, 1)
                    dDay++
                }

                val remainingDDay = dDay
                val lPad = { time: Long -> String.format(Locale.US, "%02d", time) }

                // Taking the remainder by one day keeps hours within 0..23 and leaves whole days
                // to the D-day label. For example, 90,061,000 ms leaves 3,661,000 ms, which is
                // 3661 s. That gives 3661 - 61*60 = 1 second, 61 - 1*60 = 1 minute and 1 hour,
                // shown as "01", "01", "01".
                val millisRemaining = timeRemaining % ONE_DAY
                val timeRemainingSeconds = TimeUnit.MILLISECONDS.toSeconds(millisRemaining)
                val seconds = timeRemainingSeconds - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(timeRemainingSeconds))
                val formattedSeconds = lPad(seconds)
                // On the first build prev equals curr, so no slide is shown. Later builds move the
                // old curr into prev, so a field animates only on ticks where its value changed.
                prevSeconds = if (prevSeconds.isBlank() && currSeconds.isBlank()) formattedSeconds else currSeconds
                currSeconds = formattedSeconds

                val minutes = TimeUnit.SECONDS.toMinutes(timeRemainingSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(timeRemainingSeconds))
                val formattedMinutes = lPad(minutes)
                prevMinutes = if (prevMinutes.isBlank() && currMinutes.isBlank()) formattedMinutes else currMinutes
                currMinutes = formattedMinutes

                val formattedHours = lPad(TimeUnit.SECONDS.toHours(timeRemainingSeconds))
                prevHours = if (prevHours.isBlank() && currHours.isBlank()) formattedHours else currHours
                currHours = formattedHours

                // A positive day count shows "D-" followed by the count. Zero shows the
                // dday_todayText attribute.
                val dDayText = if (remainingDDay > 0) "$D_DAY_PREFIX_TEXT$remainingDDay" else dDayTodayText

                // The pieces are appended in display order, each wrapped in its own span: D-day,
                // hours, delimiter, minutes, delimiter, seconds, suffix.
                SpannableStringBuilder()
                    .dDay {
                        append(dDayText)
                    }
                    .timeUnit(prevHours) {
                        append(currHours)
                    }
                    .delimiter {
                        append(delimiterText)
                    }
                    .timeUnit(prevMinutes) {
                        append(currMinutes)
                    }
                    .delimiter {
                        append(delimiterText)
                    }
                    .timeUnit(prevSeconds) {
                        append(currSeconds)
                    }
                    .suffix {
                        append(suffixText)
                    }
            } else {
                null
            }
        } catch (t: Throwable) {
            null
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Passes each touch event to DetectTouchUtils.viewOnTouch with this view before normal
     * dispatch. The returned value comes only from the superclass.
     */
    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Stops the ticking without changing the text and without firing either callback.
     */
    fun cancelAnimation() {
        animator?.cancel()
    }

    /**
     * Draws the D-day label inside a stroked rounded box. It is also a LineHeightSpan so the line
     * can be resized to the box's height.
     */
    private inner class DDaySpan : ReplacementSpan(), LineHeightSpan {
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // The width is text width plus left and right padding, the right margin and two stroke
            // widths, rounded. For example, 20 + 4 + 4 + 6 + 1*2 = 36.
            paint.textSize = getDDayTextSize()
            paint.typeface = dDayTypeface
            val textWidth = paint.measureText(text, start, end)
            val result = textWidth + getDDayPaddingLeft() + getDDayPaddingRight()
            return (result + getDDayMarginRight() + dDayStrokeWidth * 2).roundToInt()
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            // The shared paint first draws the box outline with the stroke color and is then
            // switched to fill for the text. Each span sets its own size, typeface and color
            // before drawing, because they all receive the same paint.
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = dDayStrokeWidth
            paint.textSize = getDDayTextSize()
            paint.isAntiAlias = true
            paint.color = dDayStrokeColor

            val textStringToDraw = text?.subSequence(start, end).toString()
            val textWidth = paint.measureText(textStringToDraw)
            // Centers the text vertically in the whole canvas: the baseline is half the canvas
            // height minus the midpoint of ascent and descent. All spans use this same formula, so
            // they share one center line and ignore the top, y and bottom arguments.
            val textY = canvas.height / 2f - ((paint.descent() + paint.ascent()) / 2f)
            // The box spans from the baseline minus top padding, the measured "D" height and the
            // stroke, down to the baseline plus bottom padding and the stroke. Horizontally it
            // starts one stroke width to the right of x.
            val rectL = x + dDayStrokeWidth
            var rectT = textY
            rectT -= getDDayPaddingTop()
            rectT -= dDayTextHeight.toFloat()
            rectT -= dDayStrokeWidth
            val rectB = textY + getDDayPaddingBottom() + dDayStrokeWidth
            val rectR = rectL + textWidth + getDDayPaddingLeft() + getDDayPaddingRight() + dDayStrokeWidth
            val rectF = RectF(rectL, rectT, rectR, rectB)
            canvas.drawRoundRect(rectF, dDayCornerRadius, dDayCornerRadius, paint)

            paint.style = Paint.Style.FILL
            paint.color = dDayTextColor
            paint.textSize = getDDayTextSize()
            paint.typeface = dDayTypeface
            canvas.drawText(textStringToDraw, start, end, rectL + getDDayPaddingLeft() + dDayStrokeWidth, textY, paint)
        }

        /**
         * Changes only descent, setting the line height to the D-day box height with the stroke
         * width counted four times, so the stroked box fits inside the line.
         */
        override fun chooseHeight(
            text: CharSequence?,
            start: Int,
            end: Int,
            spanstartv: Int,
            lineHeight: Int,
            fm: Paint.FontMetricsInt
        ) {
            fm.descent = fm.ascent + (dDayTextHeight + getDDayPaddingTop() + getDDayPaddingBottom() + dDayStrokeWidth * 4).toInt()
        }
    }

    /**
     * Returns the width of "00" at the digit size whatever the digits are, so changing digits
     * never shifts the pieces that follow.
     */
    private inner class TimeUnitSpan(private val prevText: CharSequence) : ReplacementSpan() {
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            paint.textSize = getTimeUnitTextSize()
            paint.typeface = timeUnitTypeface
            return paint.measureText("00", 0, 2).toInt()
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            paint.textSize = getTimeUnitTextSize()
            paint.typeface = timeUnitTypeface
            paint.color = timeUnitTextColor

            newPaint.textSize = getTimeUnitTextSize()
            newPaint.typeface = timeUnitTypeface
            newPaint.color = timeUnitTextColor

            val textStringToDraw = text?.subSequence(start, end) ?: ""
            val originY = canvas.height / 2f - ((paint.descent() + paint.ascent()) / 2f)
            // When the digits changed, the old ones fade as alpha (1 - progress)*255 while sliding
            // down by progress times the digit height, and the new ones fade in from one height
            // above. For example, at progress 0.5 with height 20, the old digits sit 10 px below
            // the baseline and the new ones 10 px above, both at alpha 127.
            if (prevText.toString() != textStringToDraw.toString()) {
                paint.alpha = ((1 - progress) * 255f).toInt()
                canvas.drawText(prevText.toString(), x, originY + progress * timeUnitTextHeight, paint)
                newPaint.alpha = (progress * 255f).toInt()
                canvas.drawText(textStringToDraw.toString(), x, originY + progress * timeUnitTextHeight - timeUnitTextHeight, newPaint)
            } else {
                canvas.drawText(textStringToDraw.toString(), x, originY, paint)
            }
        }
    }

    /**
     * The width is the delimiter's text width plus both margins, truncated to an int. The draw
     * step uses the delimiterText field, which is the same text getCountDownText appended into
     * this span's range.
     */
    private inner class DelimiterSpan : ReplacementSpan() {
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            paint.textSize = getDelimiterTextSize()
            paint.typeface = delimiterTypeface
            val textWidth = paint.measureText(text, start, end)
            val result = textWidth + getDelimiterMarginLeft()
            return (result + getDelimiterMarginRight()).toInt()
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            paint.textSize = getDelimiterTextSize()
            paint.typeface = delimiterTypeface
            paint.color = delimiterTextColor
            val textY = canvas.height / 2f - ((paint.descent() + paint.ascent()) / 2f)
            canvas.drawText(delimiterText, 0, delimiterText.length, x + getDelimiterMarginLeft(), textY, paint)
        }
    }

    /**
     * The width is the suffix text width plus the left margin only, truncated. An empty suffix
     * reserves just that margin.
     */
    private inner class SuffixSpan : ReplacementSpan() {
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            paint.textSize = getSuffixTextSize()
            paint.typeface = suffixTypeface
            val textWidth = paint.measureText(text, start, end)
            return (textWidth + getSuffixMarginLeft()).toInt()
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            paint.textSize = getSuffixTextSize()
            paint.typeface = suffixTypeface
            paint.color = suffixTextColor
            val textY = canvas.height / 2f - ((paint.descent() + paint.ascent()) / 2f)
            canvas.drawText(suffixText, 0, suffixText.length, x + getSuffixMarginLeft(), textY, paint)
        }
    }

    /**
     * ONE_DAY is 24 hours in milliseconds and is used for the remainder in getCountDownText.
     * TEXT_SIZE_IN_DP is the base text size that the scale setter multiplies.
     */
    companion object {
        private const val DEFAULT_DELIMITER_TEXT = "\uee01"
        private const val D_DAY_PREFIX_TEXT = "D-"
        private const val TEXT_SIZE_IN_DP = 13f
        private const val ONE_DAY: Long = 86400000
    }

    /**
     * Each helper multiplies an attribute dimension, read in pixels at construction, by the
     * current scale on every call. Measured heights only catch up when prepareAnimation next runs.
     */
    private fun getDDayTextSize() = dDayTextSize * scale
    private fun getDDayMarginRight() = dDayMarginRight * scale
    private fun getDDayPaddingTop() = dDayPaddingTop * scale
    private fun getDDayPaddingLeft() = dDayPaddingLeft * scale
    private fun getDDayPaddingBottom() = dDayPaddingBottom * scale
    private fun getDDayPaddingRight() = dDayPaddingRight * scale
    private fun getTimeUnitTextSize() = timeUnitTextSize * scale
    private fun getDelimiterTextSize() = delimiterTextSize * scale
    private fun getDelimiterMarginLeft() = delimiterMarginLeft * scale
    private fun getDelimiterMarginRight() = delimiterMarginRight * scale
    private fun getSuffixTextSize() = suffixTextSize * scale
    private fun getSuffixMarginLeft() = suffixMarginLeft * scale
}
