/*
 * Clips the layout's children to a mask drawable stretched over the whole view, using SRC_IN layer
 * compositing. Below Honeycomb it draws straight onto the view canvas with the drawing cache
 * enabled. From Honeycomb on, it renders in a software layer and draws the mask plus the children
 * into an ARGB_8888 bitmap the size of the view. dispatchDraw reuses that bitmap while cacheValid
 * holds; invalidate and drawChild clear the flag.
 */
package jp.quatenex.linemanga.android.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ImageMaskedLayout extends RelativeLayout {

    private Paint maskPaint;

    private Bitmap cacheBitmap;
    private boolean cacheValid;
    private int cachedWidth;
    private int cachedHeight;
    private int maskResId;
    private Drawable maskDrawable;

    private static final boolean legacySdk = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    public ImageMaskedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public ImageMaskedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);

    }
    
    @TargetApi(11)
    private void initAttributes(AttributeSet attrs) {
        if (legacySdk) {
            setDrawingCacheEnabled(true);
        } else {
            // Renders this view in software, so the layer compositing in dispatchDraw runs on a
            // software canvas.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (attrs != null) {
            String str = attrs.getAttributeValue("http://schemas.android.com/apk/lib/jp.quatenex.linemanga.android", "maskedImage");
            if (str != null) {
                setMaskedImageResource(getResources().getIdentifier(str, null, getContext().getPackageName()));
            }
        }
        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setMaskedImageResource(int resId) {
        if (maskResId != resId) {
            maskResId = resId;
            if ( 0 == maskResId) {
                maskDrawable = null;
            } else {
                maskDrawable = getResources().getDrawable(maskResId);
            }
            invalidate();
        }
    }
    
    public void setMaskedImageDrawable(Drawable resId) {
        if (maskDrawable != resId) {
            maskResId = 0;
            maskDrawable = resId;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (maskDrawable == null) {
            super.dispatchDraw(canvas);
        } else {
            if (legacySdk) {
                // count is taken before the mask is drawn, so a single restoreToCount unwinds both
                // this save and the later saveLayer.
                int count = canvas.save();
                maskDrawable.setBounds(0, 0, getWidth(), getHeight());
                maskDrawable.draw(canvas);
                canvas.saveLayer(null, maskPaint, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG);
                super.dispatchDraw(canvas);
                canvas.restoreToCount(count);
                return;
            }
            int w = getWidth();
            int h = getHeight();
            // The bitmap is redrawn only when it is flagged stale or the size has changed;
            // otherwise the last rendered bitmap is drawn as is. A size change reallocates the
            // bitmap, while a same-size redraw erases it to transparent so old pixels do not mix
            // into the SRC_IN blend.
            if (!cacheValid || w != cachedWidth || h != cachedHeight) {
                if (w != cachedWidth || h != cachedHeight) {
                    if (cacheBitmap != null) {
                        cacheBitmap.recycle();
                    }
                    cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    cachedWidth = w;
                    cachedHeight = h;
                } else {
                    cacheBitmap.eraseColor(Color.TRANSPARENT);
                }

                cacheValid = true;
                Canvas localCanvas = new Canvas(cacheBitmap);
                int count = localCanvas.save();
                // The mask is stretched over the full view; for example, a 300x200 layout gives
                // bounds 0,0,300,200.
                maskDrawable.setBounds(0, 0, getWidth(), getHeight());
                maskDrawable.draw(localCanvas);
                localCanvas.saveLayer(null, maskPaint, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG);
                super.dispatchDraw(localCanvas);
                localCanvas.restoreToCount(count);
            }

            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (!legacySdk) {
            // super.dispatchDraw calls this for each child, so after any child is drawn the bitmap
            // is stale again and the next dispatchDraw renders it anew.
            cacheValid = false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        cacheValid = false;
    }
}
