/*
 * Draws an ImageView's content clipped to the shape of a mask drawable, set from a layout
 * attribute or from either setter. onDraw sizes the mask to the rectangle the image occupies on
 * screen and draws the mask. It then draws the image into a layer that is composited with SRC_IN,
 * so image pixels survive only where the mask has alpha. Below Honeycomb this happens directly on
 * the view canvas unless the scale type is CENTER. Otherwise it goes through an offscreen
 * ARGB_8888 bitmap kept at the view's size, which is released on detach.
 */
package jp.quatenex.linemanga.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageMaskedImageView extends ImageView {
    private int maskResId;
    private Drawable maskDrawable;

    private Paint maskPaint;

    private RectF maskBounds;
    private Rect boundsRect;

    private Bitmap cacheBitmap;
    private boolean cacheValid;
    private int cachedWidth;
    private int cachedHeight;

    /**
     * True on API levels before 11; selects drawing-cache use and the direct drawing path.
     */
    private static final boolean legacySdk = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    public ImageMaskedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public ImageMaskedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ImageMaskedImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.cacheBitmap != null){
            this.cacheBitmap.recycle();
            cacheBitmap = null;
            cacheValid = false;
        }
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Reads the maskedImage attribute from the app's custom namespace as raw text.
            // getIdentifier is given a null type, so the text must carry the type as well as the
            // name. An unknown name yields 0, which leaves the mask unset.
            String str = attrs.getAttributeValue("http://schemas.android.com/apk/lib/jp.quatenex.linemanga.android", "maskedImage");
            if (str != null) {
                setMaskedImageResource(getResources().getIdentifier(str, null,
                        getContext().getPackageName()));
            }
        }
        maskPaint = new Paint();
        // SRC_IN keeps the layer's pixels only where the mask was already drawn, scaled by the
        // mask's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        boundsRect = new Rect();
        maskBounds = new RectF();

        if (legacySdk) {
            setDrawingCacheEnabled(true);
        }
    }

    public void setMaskedImageResource(int resId) {
        // The same id is ignored; id 0 removes the mask, and onDraw then falls back to plain
        // ImageView drawing.
        if (maskResId != resId) {
            maskResId = resId;
            if (maskResId == 0) {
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

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (maskDrawable == null) {
            super.onDraw(canvas);
            return;
        }
        final Drawable child = getDrawable();
        if (child == null) {
            super.onDraw(canvas);
            return;
        }
        Matrix imageMatrix = getImageMatrix();
        // Maps the drawable's own bounds through the image matrix so the mask covers the area
        // where the image is actually drawn. For example, bounds 0,0,100,50 under a scale of 2
        // become 0,0,200,100; the int casts truncate fractions.
        if (imageMatrix != null) {
            Rect r = child.getBounds();
            maskBounds.left = r.left;
            maskBounds.top = r.top;
            maskBounds.right = r.right;
            maskBounds.bottom = r.bottom;
            imageMatrix.mapRect(maskBounds);
            boundsRect.left = (int) maskBounds.left;
            boundsRect.top = (int) maskBounds.top;
            boundsRect.right = (int) maskBounds.right;
            boundsRect.bottom = (int) maskBounds.bottom;
            maskDrawable.setBounds(boundsRect);
        } else {
            maskDrawable.setBounds(child.getBounds());
        }

        // On old API levels only the CENTER scale type is sent to the offscreen-bitmap path; every
        // other scale type there draws straight onto the view canvas.
        final boolean skipSimplifiedPath = legacySdk && getScaleType() == ScaleType.CENTER;
        if (legacySdk && !skipSimplifiedPath) {

            maskDrawable.draw(canvas);
            // The mask is drawn first, then the image goes into a layer whose restore composites
            // it over the mask with SRC_IN.
            int count = canvas.saveLayer(null, maskPaint, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG);
            super.onDraw(canvas);
            canvas.restoreToCount(count);
        } else {
            int w = getWidth();
            int h = getHeight();
            // A new bitmap is allocated whenever the view size differs from the stored size, which
            // includes the first draw, since both stored sizes start at 0.
            if (!cacheValid || w != cachedWidth || h != cachedHeight) {
                if (w != cachedWidth || h != cachedHeight) {
                    if (cacheBitmap != null) {
                        cacheBitmap.recycle();
                    }
                    cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    cachedWidth = w;
                    cachedHeight = h;
                } else {
                    if (cacheBitmap != null) {
                        cacheBitmap.eraseColor(Color.TRANSPARENT);
                    }
                    cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }
                cacheValid = true;
            }

            // Mask and image are composed inside the bitmap, so the SRC_IN blend acts only on them
            // and not on what is already on the view canvas; the result is then copied at the
            // view's origin.
            final Canvas localCanvas = new Canvas(cacheBitmap);
            maskDrawable.draw(localCanvas);
            final int count = localCanvas.saveLayer(null, maskPaint, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG);
            super.onDraw(localCanvas);
            localCanvas.restoreToCount(count);

            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Cleared after the platform call, so every invalidate, including the setters' calls,
        // marks the bitmap for rebuilding.
        cacheValid = false;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // A mask drawable that changes calls back here; routing it to invalidate also marks the
        // bitmap stale.
        if (drawable == maskDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == maskDrawable || super.verifyDrawable(who);
    }
}
