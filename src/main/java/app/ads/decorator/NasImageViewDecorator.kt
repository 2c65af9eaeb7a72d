package app.ads.decorator

import android.graphics.Canvas
import com.naver.ads.ui.NasImageView
import com.naver.ads.ui.ViewDecorator

class NasImageViewDecorator(
    val view: NasImageView
) : ViewDecorator.SuperDispatchDrawDispatcher, ViewDecorator.SuperOnMeasureDispatcher {

    /**
     * The draw hook delegates to NasImageView.a with this view and the same canvas.
     */
    override fun a(canvas: Canvas) {
        NasImageView.a(view, canvas)
    }

    /**
     * Both measure specs are forwarded untouched to NasImageView.c.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        NasImageView.c(view, widthMeasureSpec, heightMeasureSpec)
    }
}
