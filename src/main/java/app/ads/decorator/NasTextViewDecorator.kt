package app.ads.decorator

import android.graphics.Canvas
import com.naver.ads.ui.NasTextView
import com.naver.ads.ui.ViewDecorator

class NasTextViewDecorator(
    val view: NasTextView
) : ViewDecorator.SuperDispatchDrawDispatcher, ViewDecorator.SuperOnMeasureDispatcher {

    /**
     * Draw is routed through NasTextView's static dispatchDraw accessor for this view.
     */
    override fun a(canvas: Canvas) {
        NasTextView.`_access$dispatchDraw$s_938935918`(view, canvas)
    }

    /**
     * Measure specs pass straight to NasTextView's onMeasure accessor.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        NasTextView.`_access$onMeasure$s_938935918`(view, widthMeasureSpec, heightMeasureSpec)
    }
}
