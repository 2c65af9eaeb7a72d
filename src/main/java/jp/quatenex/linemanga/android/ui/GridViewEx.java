/*
 * A GridView that paints a tiled background behind its items and moves it with the first visible
 * child. Each column, as wide as the first bitmap, gets the first bitmap once at the child's top,
 * then the repeat bitmap down to the bottom. Both bitmaps are decoded once into static fields
 * shared by every instance. Later instances reuse them whatever their own attributes say.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.utils.DebugLog;

public class GridViewEx extends GridView {
    /**
     * Static, like the bitmaps, so every instance uses the sizes of the first decoded pair.
     */
    private static int firstBitmapWidth;
    private static int firstBitmapHeight;
    private static int repeatBitmapWidth;
    private static int repeatBitmapHeight;

    private static Bitmap firstBitmap;
    private static Bitmap repeatBitmap;

    public GridViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadBitmaps(context, attrs, 0);
    }

    public GridViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadBitmaps(context, attrs, defStyle);
    }

    private void loadBitmaps(Context context, AttributeSet attr, int defStyle) {
        DebugLog.logCurrentMethod();
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.GridViewEx, defStyle, 0);
        Resources res = getResources();
        int drawableId;

        if (null == firstBitmap) {
            // Indexes 0 and 1 of the GridViewEx styleable are expected to name drawables; the
            // first bitmap's width and height are read straight after decoding.
            drawableId = a.getResourceId(0, 0);
            firstBitmap = BitmapFactory.decodeResource(res, drawableId);
            firstBitmapWidth = firstBitmap.getWidth();
            firstBitmapHeight = firstBitmap.getHeight();
        }

        if (null == repeatBitmap) {
            drawableId = a.getResourceId(1, 0);
            repeatBitmap = BitmapFactory.decodeResource(res, drawableId);
            repeatBitmapWidth = repeatBitmap.getWidth();
            repeatBitmapHeight = repeatBitmap.getHeight();
        }
    
        a.recycle();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The first child's top goes negative as the grid scrolls, so the background moves with
        // the items. With no children it starts at 0.
        final int top = getChildCount() > 0 ? getChildAt(0).getTop() : 0;
        final int w = getWidth();
        final int h = getHeight();

        // Tile the first bitmap once per column, then repeat the second one below it
        for (int x = 0; x < w; x += firstBitmapWidth) {
            // Example: top -50, first height 200, repeat height 100, h 400 draws the first bitmap
            // at -50 and the repeat at 150, 250 and 350.
            int y = top;
            int index = 0;
            int offset = firstBitmapHeight;
            while (y < h) {
                if (index == 0) {
                    canvas.drawBitmap(firstBitmap, x, y, null);
                } else {
                    offset = repeatBitmapHeight;
                    canvas.drawBitmap(repeatBitmap, x, y, null);
                }
                index++;
                y += offset;
            }
        }

        // Items are drawn after the tiles, so they appear on top.
        super.dispatchDraw(canvas);
    }
}
