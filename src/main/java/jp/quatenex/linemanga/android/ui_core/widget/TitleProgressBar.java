/*
 * Horizontal bar that fills a rectangle from the left edge in a fixed color. setProgress sizes the
 * rectangle from the view size recorded by onSizeChanged, and onDraw paints it.
 */
package jp.quatenex.linemanga.android.ui_core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import jp.quatenex.linemanga.android.ui_core.R;

public class TitleProgressBar extends View {

    public final Paint paint;

    public final Rect progressRect;

    public int totalWidth;
    public int totalHeight;

    public TitleProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.paint = new Paint();
        this.paint.setColor(ContextCompat.getColor(context, R.color.manga_green));
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.progressRect = new Rect();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(this.progressRect, this.paint);
    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.totalWidth = w;
        this.totalHeight = h;
    }

    public void setProgress(final int percentage) {
        // Multiplying before dividing keeps integer precision: width 300 at 40 percent gives 120.
        // Before the first size change both totals are 0, and a later resize does not recompute
        // the rectangle.
        this.progressRect.set(0, 0, this.totalWidth * percentage / 100, this.totalHeight);
        // postInvalidate lets this run off the UI thread.
        this.postInvalidate();
    }
}
