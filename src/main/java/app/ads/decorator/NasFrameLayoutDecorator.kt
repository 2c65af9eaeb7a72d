package app.ads.decorator

import android.graphics.Canvas
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.ViewDecorator

class NasFrameLayoutDecorator(
    val view: NasFrameLayout
) : ViewDecorator.SuperDispatchDrawDispatcher, ViewDecorator.SuperOnMeasureDispatcher {

    /**
     * Satisfies the super-dispatch draw hook through NasFrameLayout's static accessor, passing the
     * canvas unchanged.
     */
    override fun a(canvas: Canvas) {
        NasFrameLayout.`access$dispatchDraw$s1310765783`(view, canvas)
    }

    /**
     * Measure specs go unchanged to the view's superclass onMeasure accessor.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        NasFrameLayout.`access$onMeasure$s1310765783`(view, widthMeasureSpec, heightMeasureSpec)
    }
}
