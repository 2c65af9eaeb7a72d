package app.ads.decorator

import android.graphics.Canvas
import com.naver.ads.ui.NasImageView
import com.naver.ads.ui.ViewDecorator

class NasImageViewDecorator(
    val view: NasImageView
) : ViewDecorator.SuperDispatchDrawDispatcher, ViewDecorator.SuperOnMeasureDispatcher {

    /**
     * The draw hook goes to the view's superclass dispatchDraw with the same canvas.
     */
    override fun dispatchDraw(canvas: Canvas) {
        view.superDispatchDraw(canvas)
    }

    /**
     * Both measure specs are forwarded untouched to the view's superclass onMeasure.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        view.superOnMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
