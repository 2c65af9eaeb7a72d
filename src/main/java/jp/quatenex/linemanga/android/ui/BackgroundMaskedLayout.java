/*
 * A RelativeLayout that, while masking is on, paints its children only where its background has
 * pixels. Below API 11 it composites through nested saveLayer calls directly on the given canvas.
 * On newer levels it renders background and children into a cached ARGB bitmap and draws that
 * bitmap. The bitmap is re-rendered when the cache flag is clear or the view size has changed.
 * invalidate() and drawChild clear that flag. Masking defaults to on and can be switched by XML
 * attribute or setter.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class BackgroundMaskedLayout extends RelativeLayout {

    /**
     * Evaluated once when the class loads and shared by every instance.
     */
    private static final boolean sdkBelow11 = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    private boolean backgroundMaskEnabled;

    private Bitmap cacheBitmap;
    private boolean cacheValid;
    private int cacheWidth, cacheHeight;

    private Paint maskPaint;
    private Paint layerPaint;

    public BackgroundMaskedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public BackgroundMaskedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        setDrawingCacheEnabled(true);
        boolean maskEnabled = true;
        if (attrs != null) {
            // A missing attribute yields the default true, so masking is on unless turned off
            // explicitly.
            maskEnabled  = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/lib/jp.quatenex.linemanga.android", "backgroundMaskEnabled", true);
        }
        setBackgroundMaskEnabled(maskEnabled);
        maskPaint = new Paint();
        // SRC_ATOP paints the source only where the destination already has alpha, so children
        // land on the background's opaque area and the background's alpha is kept.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        layerPaint = new Paint();
        // Below API 11 layerPaint has no transfer mode, so the outer layer composites normally and
        // the inner maskPaint layer does the masking.
        if (!sdkBelow11) {
            layerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
    }

    public void setBackgroundMaskEnabled(boolean backgroundMaskEnabled) {
        if (this.backgroundMaskEnabled != backgroundMaskEnabled) {
            this.backgroundMaskEnabled = backgroundMaskEnabled;
            invalidate();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!backgroundMaskEnabled) {
            super.dispatchDraw(canvas);
            return;
        }
        if (sdkBelow11) {
            // The outer layer receives the background, and the inner layer with maskPaint receives
            // the children. restoreToCount(saveState) pops both layers, first compositing the
            // children SRC_ATOP onto the background.
            int saveState = canvas.saveLayer(null, layerPaint, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG);
            // A background drawable must be set while masking is on, since getBackground() is used
            // here without a null check.
            getBackground().setBounds(0, 0, getWidth(), getHeight());
            getBackground().draw(canvas);
            canvas.saveLayer(null, maskPaint, 0);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(saveState);
        } else {
            int width = getWidth();
            int height = getHeight();
            // The bitmap is rebuilt when the cache has been marked stale or the view size differs
            // from the cached size.
            if (!cacheValid || width != cacheWidth || height != cacheHeight) {
                // A size change frees the old bitmap and allocates a new one. A same-size rebuild
                // just clears the existing bitmap to transparent. Bitmap.createBitmap throws for a
                // zero width or height, so this needs a laid-out view.
                if (width != cacheWidth || height != cacheHeight) {
                    if (cacheBitmap != null) {
                        cacheBitmap.recycle();
                    }
                    cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    cacheWidth = width;
                    cacheHeight = height;
                } else {
                    cacheBitmap.eraseColor(Color.TRANSPARENT);
                }
                // The flag is set before children are drawn; drawChild calls made during
                // super.dispatchDraw below clear it again.
                cacheValid = true;
                Canvas cacheCanvas = new Canvas(cacheBitmap);
                int save = cacheCanvas.save();
                getBackground().setBounds(0, 0, getWidth(), getHeight());
                getBackground().draw(cacheCanvas);
                // Children go into a layer painted with SRC_IN. Restoring it keeps them only where
                // the background drawn just before has alpha. restoreToCount(save) pops this layer
                // as well as the initial save.
                cacheCanvas.saveLayer(null, layerPaint, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG);
                super.dispatchDraw(cacheCanvas);
                cacheCanvas.restoreToCount(save);
            }
            // The finished bitmap is drawn with no paint, as plain source-over at the origin.
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Any child redraw marks the cached bitmap stale.
        cacheValid = false;
        return super.drawChild(canvas, child, drawingTime);
    }


    @Override
    public void invalidate() {
        super.invalidate();
        // The flag is cleared after the platform invalidation is requested, so the next
        // dispatchDraw rebuilds the bitmap.
        cacheValid = false;
    }
}
