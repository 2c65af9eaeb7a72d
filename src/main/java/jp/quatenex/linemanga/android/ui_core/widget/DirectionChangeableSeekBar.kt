/*
 * A seek bar that can run left-to-right, right-to-left, top-to-bottom or bottom-to-top while
 * reusing the horizontal drawing of AppCompatSeekBar. For the vertical directions, the measure
 * specs and sizes handed to the super class are swapped, and onDraw rotates and shifts the canvas
 * so the horizontal bar lands in the chosen orientation. Touches are handled here instead of by
 * the super class: each event maps the finger position to progress along the chosen axis. The
 * wrapped listener reports fromUser as true only while that touch update runs. Pressing can also
 * resize the thumb between two sizes taken from XML attributes.
 */
package jp.quatenex.linemanga.android.ui_core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import jp.quatenex.linemanga.android.ui_core.R
import kotlin.math.roundToInt

class DirectionChangeableSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /**
     * Falls back to RIGHT_TO_LEFT when the XML attribute is missing or holds an id that no entry
     * matches.
     */
    private var direction = SeekBarDirection.RIGHT_TO_LEFT
    /**
     * True only during the progress assignment in updateProgressFromTouch; the wrapping listener
     * passes it on as fromUser.
     */
    private var updatingProgress = false
    /**
     * The wrapper built in setOnSeekBarChangeListener; onTouchEvent calls its start and stop
     * callbacks directly because the super class's touch handling is bypassed.
     */
    private var seekBarListener: OnSeekBarChangeListener? = null

    /**
     * 通常時のThumbのサイズ
     */
    private var thumbDefaultBoundSize = -1

    /**
     * Thumbをドラッグ中のサイズ
     */
    private var thumbTrackingBoundSize = -1

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.DirectionChangeableSeekBar, 0, 0
        )
        try {
            val directionId = typedArray.getInteger(
                R.styleable.DirectionChangeableSeekBar_direction,
                direction.id
            )
            direction = SeekBarDirection.fromId(directionId) ?: SeekBarDirection.RIGHT_TO_LEFT
            thumbDefaultBoundSize = typedArray.getDimensionPixelSize(
                R.styleable.DirectionChangeableSeekBar_thumb_default_bound_size,
                -1
            )
            thumbTrackingBoundSize = typedArray.getDimensionPixelSize(
                R.styleable.DirectionChangeableSeekBar_thumb_tracking_bound_size,
                -1
            )
        } finally {
            typedArray.recycle()
        }
        val resources = getResources()
        resources
            .getDimensionPixelSize(R.dimen.page_seekbar_progress_thickness)
    }

    /**
     * Maps the touch position to progress as a fraction of the view's length along the axis,
     * inverted for right-to-left and bottom-to-top. Example: max 100, width 400 and x 100 give 25
     * for LEFT_TO_RIGHT and 100 − 25 = 75 for RIGHT_TO_LEFT. A finger dragged past the edges gives
     * values below 0 or above max, which are handed to the progress setter as they are.
     */
    private fun updateProgressFromTouch(event: MotionEvent) {
        val x = event.x
        val y = event.y
        val newProgress = when (direction) {
            SeekBarDirection.TOP_TO_BOTTOM -> roundToIntOrZero(max * y / this@DirectionChangeableSeekBar.height)
            SeekBarDirection.BOTTOM_TO_TOP -> max - roundToIntOrZero(max * y / this@DirectionChangeableSeekBar.height)
            SeekBarDirection.LEFT_TO_RIGHT -> roundToIntOrZero(max * x / this@DirectionChangeableSeekBar.width)
            else -> max - roundToIntOrZero(max * x / this@DirectionChangeableSeekBar.width)
        }
        // Skipping an unchanged value avoids a listener call on every move event. The flag is
        // cleared right after, so later programmatic progress changes report fromUser as false.
        if (progress != newProgress) {
            updatingProgress = true
            progress = newProgress
            updatingProgress = false
        }

    }

    override fun dispatchSetPressed(pressed: Boolean) {
        // -1 means the attribute was not given; thumb resizing stays off unless both sizes are
        // set.
        if (thumbTrackingBoundSize == -1 || thumbDefaultBoundSize == -1) {
            return
        }
        val defaultRect = thumb.copyBounds()
        val trackingRect = thumb.copyBounds()
        // Uses the view's pressed state rather than the argument. Insetting by half the width
        // difference keeps the thumb centred at the target size: a width of 40 and a tracking size
        // of 56 give an inset of −8 per side, growing the thumb to 56. Width is used for both
        // axes, so the height changes by the same amount.
        if (isPressed
            && defaultRect.width() != thumbTrackingBoundSize
        ) {
            trackingRect.inset(
                ((defaultRect.width() - thumbTrackingBoundSize) / 2),
                ((defaultRect.width() - thumbTrackingBoundSize) / 2)
            )
            thumb.bounds = trackingRect
        } else if (!isPressed && defaultRect.width() != thumbDefaultBoundSize) {
            trackingRect.inset(
                ((defaultRect.width() - thumbDefaultBoundSize) / 2),
                ((defaultRect.width() - thumbDefaultBoundSize) / 2)
            )
            thumb.bounds = trackingRect
        }
    }

    @SuppressLint("CanvasSize")
    override fun onDraw(canvas: Canvas) {
        // Each branch rotates and then shifts so the rotated horizontal drawing falls back inside
        // the view's bounds. LEFT_TO_RIGHT draws as the super class does, and the default branch
        // turns the bar by 180° for right-to-left.
        when (direction) {
            SeekBarDirection.TOP_TO_BOTTOM -> {
                canvas.rotate(-270f)
                canvas.translate(0f, -this.width.toFloat())
            }

            SeekBarDirection.BOTTOM_TO_TOP -> {
                canvas.rotate(-90f)
                canvas.translate(-this.height.toFloat(), 0f)
            }

            SeekBarDirection.LEFT_TO_RIGHT -> {
            }

            else -> {
                canvas.rotate(-180f)
                canvas.translate(-this.width.toFloat(), -this.height.toFloat())
            }
        }
        super.onDraw(canvas)
    }

    @SuppressLint("WrongCall")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        when (direction) {
            // The super class measures as if horizontal with the specs swapped, and the result is
            // swapped back so the bar's length runs along the height.
            SeekBarDirection.TOP_TO_BOTTOM, SeekBarDirection.BOTTOM_TO_TOP -> {
                super.onMeasure(heightMeasureSpec, widthMeasureSpec)
                setMeasuredDimension(
                    this.measuredHeight, this.measuredWidth // 2枚めの引数によって決定これを反対にすることで縦のサイズは変更可能
                )
            }

            else -> {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                setMeasuredDimension(this.measuredWidth, this.measuredHeight)
            }
        }
    }

    @SuppressLint("WrongCall")
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Called from the super constructor before direction is initialized
        if (direction == null) {
            return
        }
        // Vertical directions pass swapped sizes so the super class lays out its track along the
        // view's height.
        when (direction) {
            SeekBarDirection.TOP_TO_BOTTOM, SeekBarDirection.BOTTOM_TO_TOP -> super.onSizeChanged(
                h, w, oldh, oldw
            )

            else -> super.onSizeChanged(w, h, oldw, oldh)
        }
    }

    /**
     * Consumes every event while enabled and none while disabled. Progress is set on move, up and
     * cancel but not on down, so a tap without movement changes progress only on release.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!this.isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                seekBarListener?.onStartTrackingTouch(this)
            }

            MotionEvent.ACTION_MOVE -> {
                updateProgressFromTouch(event)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                updateProgressFromTouch(event)
                isPressed = false
                seekBarListener?.onStopTrackingTouch(this)
            }
        }
        return true
    }

    fun setDirection(direction: SeekBarDirection) {
        this.direction = direction
        invalidate()
    }

    override fun setMax(max: Int) {
        super.setMax(max)
        // Runs onSizeChanged again at the current size, through its direction swap, so the super
        // class positions its drawables for the new range.
        onSizeChanged(width, height, 0, 0)
    }

    override fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        // Passing null clears both the wrapper and the super class's listener.
        if (listener == null) {
            this.seekBarListener = null
            super.setOnSeekBarChangeListener(null)
        } else {
            // Received super.setOnSeekChangeListener.onProgressChanged when updateProgressFromTouch,
            // should call onProgressChanged with `true`
            this.seekBarListener = object : OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // The super class's fromUser is ignored, because progress set from touch here
                    // goes through the plain progress setter.
                    listener.onProgressChanged(seekBar, progress, updatingProgress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    listener.onStartTrackingTouch(seekBar)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    listener.onStopTrackingTouch(seekBar)
                }
            }
            super.setOnSeekBarChangeListener(seekBarListener)
        }
    }

    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // Same re-layout as in setMax, so the thumb follows the new value.
        onSizeChanged(width, height, 0, 0)
    }

    enum class SeekBarDirection(val id: Int) {
        LEFT_TO_RIGHT(0), RIGHT_TO_LEFT(1), TOP_TO_BOTTOM(2), BOTTOM_TO_TOP(3);

        companion object {
            /**
             * Returns null for an id that no entry has; the ids are the integer values read from
             * the direction attribute.
             */
            fun fromId(id: Int): SeekBarDirection? {
                return entries.firstOrNull { it.id == id }
            }
        }
    }

    companion object {
        private fun roundToIntOrZero(x: Float): Int {
            // roundToInt throws on NaN, which 0/0 produces when the view has no size yet and the
            // touch coordinate is 0.
            return if (x.isNaN()) 0 else x.roundToInt()
        }
    }

}
