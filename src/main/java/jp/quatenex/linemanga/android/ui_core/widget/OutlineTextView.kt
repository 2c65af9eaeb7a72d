/*
 * Draws outlined text by running the TextView draw twice per frame: first as a stroke of
 * outlineWidth in outlineColor, then with the saved paint style, stroke width and text colour. The
 * isDrawingOutline flag is set for the whole of onDraw and turns invalidate into a no-op. This
 * keeps the colour changes made inside onDraw from scheduling another frame.
 */
package jp.quatenex.linemanga.android.ui_core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import jp.quatenex.linemanga.android.ui_core.R
import kotlin.math.ceil

@StabilityInferred(parameters = 0)
class OutlineTextView : AppCompatTextView {

    private var isDrawingOutline: Boolean = false
    var outlineColor: Int = 0
    /**
     * Stroke width in pixels; onMeasure widens the view by its ceiling, so 2f adds 2 px.
     */
    var outlineWidth = 2f

    private var savedStyle: Paint.Style = Paint.Style.FILL
    private var savedStrokeWidth = 0f
    private var savedTextColor = Color.BLACK

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        outlineColor = ContextCompat.getColor(context, R.color.manga_bg_18)
    }

    override fun invalidate() {
        if (!isDrawingOutline) {
            super.invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        isDrawingOutline = true
        savedStyle = paint.style
        savedStrokeWidth = paint.strokeWidth
        savedTextColor = currentTextColor

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = outlineWidth
        setTextColor(outlineColor)
        super.onDraw(canvas)

        paint.style = savedStyle
        paint.strokeWidth = savedStrokeWidth
        setTextColor(savedTextColor)
        super.onDraw(canvas)
        isDrawingOutline = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the width grows to make room for the stroke; the height stays as measured.
        setMeasuredDimension(measuredWidth + ceil(outlineWidth).toInt(), measuredHeight)
    }

}
