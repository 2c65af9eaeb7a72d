/*
 * Draws optional start and end drawables, taken from styled attributes, over the content of a
 * horizontal scroll view whenever more content lies in that direction. Bounds are computed in view
 * coordinates on each size change. The draw method shifts them by scrollX every frame so the
 * indicators stay pinned to the visible edges.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import jp.quatenex.linemanga.android.R

class HorizontalIndicatorScrollView : HorizontalScrollView {

    val endIndicator: Drawable?
    val endIndicatorBounds = Rect()
    val startIndicator: Drawable?
    val startIndicatorBounds = Rect()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.HorizontalIndicatorScrollView)
        // Index 1 of the styleable holds the start drawable and index 0 holds the end drawable;
        // recycle releases the TypedArray once both are read.
        this.startIndicator = attributes.getDrawable(1)
        this.endIndicator = attributes.getDrawable(0)
        attributes.recycle()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Nothing is drawn when the scroll range is 0. Each indicator shows only while the view
        // can scroll further that way, with -1 checking toward the start and 1 toward the end.
        if (computeHorizontalScrollRange() > 0) {
            if (startIndicator != null) {
                val drawable = startIndicator.takeIf { canScrollHorizontally(-1) }
                if (drawable != null) {
                    // Works on a copy so the stored bounds are not shifted again on every frame;
                    // with scrollX 300, bounds 0..24 become 300..324 in canvas space.
                    val rect = Rect(startIndicatorBounds)
                    rect.offset(scrollX, 0)
                    drawable.bounds = rect
                    drawable.draw(canvas)
                }
            }
            if (endIndicator != null) {
                val drawable = endIndicator.takeIf { canScrollHorizontally(1) }
                if (drawable != null) {
                    val rect = Rect(endIndicatorBounds)
                    rect.offset(scrollX, 0)
                    drawable.bounds = rect
                    drawable.draw(canvas)
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val startWidth = startIndicator?.intrinsicWidth ?: 0
        val startHeight = startIndicator?.intrinsicHeight ?: 0
        startIndicatorBounds.set(0, 0, startWidth, startHeight)

        val endWidth = endIndicator?.intrinsicWidth ?: 0
        // Puts the end indicator against the right edge, so a width of 1080 and an intrinsic width
        // of 24 give a left of 1056. A missing drawable yields an empty rectangle.
        val left = w - endWidth
        val endHeight = endIndicator?.intrinsicHeight ?: 0
        endIndicatorBounds.set(left, 0, w, endHeight)
    }
}
