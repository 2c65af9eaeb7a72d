/*
 * Draws a filled circle behind a pie-shaped sector that grows clockwise from the top in proportion
 * to progress over maxProgress. When the stroke width is positive, a full circular outline is
 * drawn as well. Styled attributes are read once at construction, and the three paints are built
 * from them. onMeasure then sizes the oval and arc bounds, and onDraw paints with those bounds in
 * order: fill, then outline, then sector.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.withStyledAttributes
import jp.quatenex.linemanga.android.R

class CircularSectorProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var strokeWidth = 0.5f
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }
    var maxProgress = 0f
    var strokeColor = 0

    private var backgroundColor = 0

    private val fillPaint: Paint
    private val strokePaint: Paint
    private val fillAndStrokePaint: Paint
    private val ovalBounds = RectF()
    private val arcBounds = RectF()

    /**
     * Half the stroke is used to inset the arc so a centred stroke stays inside the view.
     */
    private val halfStrokeWidth: Float
        get() = strokeWidth / 2

    init {
        // Values are read by styleable index, each with a fallback; the default stroke is 0.5dp
        // converted to pixels for the current display density.
        context.withStyledAttributes(attrs, R.styleable.CircularSectorProgressView) {
            strokeWidth = getDimension(2,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.resources.displayMetrics))
            maxProgress = getFloat(3, 100f)
            progress = getFloat(4, 0f)
            backgroundColor = getColor(0,
                ContextCompat.getColor(context, R.color.trans))
            strokeColor = getColor(1,
                ContextCompat.getColor(context, R.color.manga_line_09))
        }
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = backgroundColor
            style = Paint.Style.FILL
        }
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = strokeColor
            style = Paint.Style.STROKE
            // Each paint copies the stroke width at construction time.
            strokeWidth = this@CircularSectorProgressView.strokeWidth
        }
        fillAndStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = strokeColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = this@CircularSectorProgressView.strokeWidth
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawOval(ovalBounds, fillPaint)
        if (strokeWidth > 0f) {
            // Android angles start at 3 o'clock and run clockwise, so 270 degrees is 12 o'clock; a
            // sweep of 360 gives the complete outline.
            canvas.drawArc(arcBounds, 270f, 360f, true, strokePaint)
        }
        // The sweep is the progress fraction of a full turn: for example, 25 out of 100 gives 90
        // degrees, filling from 12 to 3 o'clock.
        canvas.drawArc(arcBounds, 270f, (progress / maxProgress) * 360f, true, fillAndStrokePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        ovalBounds.set(
            0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        // For a 40px view with a 2px stroke, the arc spans 1 to 39 on each axis.
        arcBounds.set(
            0f + halfStrokeWidth, 0f + halfStrokeWidth, measuredWidth - halfStrokeWidth, measuredHeight - halfStrokeWidth)
    }

}
