package app.ads.decorator

import android.graphics.Canvas
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.ViewDecorator

class NasFrameLayoutDecorator(
    val view: NasFrameLayout
) : ViewDecorator.SuperDispatchDrawDispatcher, ViewDecorator.SuperOnMeasureDispatcher {

    /**
     * Satisfies the super-dispatch draw hook through the view's superclass dispatchDraw, passing the
     * canvas unchanged.
     */
    override fun dispatchDraw(canvas: Canvas) {
        view.superDispatchDraw(canvas)
    }

    /**
     * Measure specs go unchanged to the view's superclass onMeasure.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        view.superOnMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
