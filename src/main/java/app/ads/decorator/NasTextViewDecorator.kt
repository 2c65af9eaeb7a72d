package app.ads.decorator

import android.graphics.Canvas
import com.naver.ads.ui.NasTextView
import com.naver.ads.ui.ViewDecorator

class NasTextViewDecorator(
    val view: NasTextView
) : ViewDecorator.SuperDispatchDrawDispatcher, ViewDecorator.SuperOnMeasureDispatcher {

    /**
     * Draw is routed to the view's superclass dispatchDraw.
     */
    override fun dispatchDraw(canvas: Canvas) {
        view.superDispatchDraw(canvas)
    }

    /**
     * Measure specs pass straight to the view's superclass onMeasure.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        view.superOnMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
