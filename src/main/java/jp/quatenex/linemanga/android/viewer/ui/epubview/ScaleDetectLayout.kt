/*
 * Catches two-finger pinches ahead of its children and forwards the ScaleGestureDetector callbacks
 * to scaleListener. Without a listener it acts as a plain FrameLayout. With one, the detector is
 * fed from a second finger going down through the moves that follow, and any other action ends
 * scaling.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ScaleGestureDetector.SimpleOnScaleGestureListener
import android.widget.FrameLayout

import jp.quatenex.linemanga.android.viewer.BaseViewerActivity

class ScaleDetectLayout : FrameLayout {
    interface ScaleDetectLayoutListener {
        fun onScaleBegin(detector: ScaleGestureDetector)

        fun onScale(detector: ScaleGestureDetector)

        fun onTouchEnd()
    }

    val scaleDetector: ScaleGestureDetector

    var scaleListener: ScaleDetectLayoutListener? = null
    var isScaling = false

    private val scaleGestureListener: SimpleOnScaleGestureListener =
        object : SimpleOnScaleGestureListener() {
            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                if (scaleListener != null) {
                    scaleListener!!.onScaleBegin(detector)
                }
                // Returning true keeps the detector going with onScale for this gesture.
                return true
            }

            override fun onScale(detector: ScaleGestureDetector): Boolean {
                if (scaleListener != null) {
                    scaleListener!!.onScale(detector)
                }
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        scaleDetector = ScaleGestureDetector(context, scaleGestureListener)
    }

    /**
     * For building the layout in code, with no attributes.
     */
    constructor(context: BaseViewerActivity) : this(context as Context, null)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (scaleListener == null) {
            return super.dispatchTouchEvent(ev)
        }

        // With three or more fingers the event goes straight to the children, and isScaling keeps
        // its value.
        if (ev.getPointerCount() > 2) {
            return super.dispatchTouchEvent(ev)
        }

        val action = ev.getActionMasked()
        when (action) {
            // A second finger starts scaling, and the event is consumed, so children never see it.
            MotionEvent.ACTION_POINTER_DOWN -> {
                isScaling = true
                scaleDetector.onTouchEvent(ev)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (isScaling) {
                    scaleDetector.onTouchEvent(ev)
                }
            }

            else -> {
                // ACTION_DOWN, ACTION_UP, ACTION_POINTER_UP and ACTION_CANCEL all land here, so
                // onTouchEnd also fires when the first finger goes down.
                isScaling = false
                if (scaleListener != null) {
                    scaleListener!!.onTouchEnd()
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }
}
