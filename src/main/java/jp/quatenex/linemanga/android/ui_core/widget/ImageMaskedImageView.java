/*
 * ImageView that keeps its image only where a mask drawable has alpha. onDraw paints the mask into
 * an offscreen bitmap the size of the view, draws the normal ImageView content into a layer
 * combined with SRC_IN, then copies the bitmap onto the real canvas. The mask follows the image's
 * on-screen bounds through the image matrix. The offscreen bitmap is rebuilt on size change or
 * after invalidate marks it stale, and released on detach.
 */
package jp.quatenex.linemanga.android.ui_core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import jp.quatenex.linemanga.android.ui_core.R;

/**
 * マスク画像の形で画像を表示する{android.widget.ImageView}の実装
 *
 */
public class ImageMaskedImageView extends AppCompatImageView {

    /**
     * コンテキスト
     */
    public final Context context;

    /**
     * マスクとして使用するリソースID
     */
    public int maskedImageResource;

    /**
     * マスクとして使用するフレーム
     */
    public Drawable maskedImageDrawable;

    /**
     * {@link Drawable}のサイズ/位置指定用の{@link Rect}
     */
    public Rect clipBounds;

    /**
     * {@link Drawable}が(imageView表示用の)行列{@link Matrix}にマップするための矩形位置
     * {@link #onDraw(Canvas)}でのみ使用される
     */
    public RectF mappedBounds;

    /**
     * intermediate bitmap used for combining the image with the masked image, no view bounds can be larger than this layer
     */
    public Bitmap layerBitmap;

    /**
     * The width of the given {@link #layerBitmap}.
     */
    public int layerWidth;

    /**
     * The height of the given {@link #layerBitmap}
     */
    public int layerHeight;

    /**
     * Whether the layer is still valid.
     */
    public boolean layerValid;

    /**
     * 画像とマスクを組み合わせるためのPaint
     */
    public Paint maskPaint;

    public ImageMaskedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFromAttributes(attrs);
    }

    public ImageMaskedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initFromAttributes(attrs);
    }

    /**
     * Always creates maskPaint, clipBounds and mappedBounds, even when attrs is null. onDraw
     * relies on these three being non-null.
     */
    public final void initFromAttributes(AttributeSet attrs) {
        // first read in all attributes
        // get the current theme handle
        if (attrs != null) {
            Theme theme = context.getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ImageMaskedImageView, 0, 0);
            try {
                //get data from XML
                Drawable maskedImage = a.getDrawable(R.styleable.ImageMaskedImageView_maskedImage);
                if (maskedImage != null) {
                    setMaskedImageDrawable(maskedImage);
                }
                // The imageDrawable attribute is read as a color. A non-transparent color becomes
                // a ColorDrawable image, so the mask shape shows filled with that color.
                int backgroundColor = a.getColor(R.styleable.ImageMaskedImageView_imageDrawable, Color.TRANSPARENT);

                if (backgroundColor != Color.TRANSPARENT) {
                    ColorDrawable b = new ColorDrawable(backgroundColor);
                    setImageDrawable(b);
                }
            } catch (Exception e) {
                Log.w("ImageMaskedImageView", "imageDrawable attribute could not be read as a color", e);
            }
            finally {
                // release the typed array so that other views can reuse it
                a.recycle();
            }
        }

        // masking
        maskPaint = new Paint();
        // SRC_IN keeps each source pixel scaled by the destination alpha, so image pixels survive
        // only where the mask was already painted.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // view bounds and drawable bounds
        clipBounds = new Rect();
        mappedBounds = new RectF();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        // Without both a mask and an image there is nothing to combine, so it draws as a normal
        // ImageView.
        if (maskedImageDrawable == null || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        int width, height;
        Matrix imageViewMatrix = getImageMatrix();
        if (imageViewMatrix != null) {
            Rect drawableBounds = getDrawable().getBounds();
            mappedBounds.left = drawableBounds.left;
            mappedBounds.top = drawableBounds.top;
            mappedBounds.right = drawableBounds.right;
            mappedBounds.bottom = drawableBounds.bottom;

            // Maps the drawable's own bounds into view coordinates. For example, bounds
            // 0,0,100,100 with a 2x scale and a 10px translation become 10,10,210,210, so the mask
            // follows the image's scaling and centering.
            imageViewMatrix.mapRect(mappedBounds);

            clipBounds.left = (int) mappedBounds.left;
            clipBounds.top = (int) mappedBounds.top;
            clipBounds.right = (int) mappedBounds.right;
            clipBounds.bottom = (int) mappedBounds.bottom;

            maskedImageDrawable.setBounds(clipBounds);
        } else {
            // Without a matrix, the mask simply takes the drawable's unmapped bounds.
            maskedImageDrawable.setBounds(getDrawable().getBounds());
        }
        width = getWidth();
        height = getHeight();
        // The layer is rebuilt when the view size differs from the cached one or when invalidate
        // has marked it stale. A size change recycles the old bitmap before allocating the new
        // one.
        if (!layerValid || width != layerWidth || height != layerHeight) {
            if (width != layerWidth || height != layerHeight) {
                if (layerBitmap != null) {
                    layerBitmap.recycle();
                }
                layerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                layerWidth = width;
                layerHeight = height;
            } else {
                if (layerBitmap != null) {
                    layerBitmap.eraseColor(Color.TRANSPARENT);
                }
                layerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            layerValid = true;
        }

        // Each draw wraps the cached layer in a fresh Canvas, which is the allocation the
        // DrawAllocation suppression covers.
        Canvas cacheCanvas = new Canvas(layerBitmap);

        // first draw the masked image
        maskedImageDrawable.draw(cacheCanvas);

        // now, set combine transfer mode
        int sc = cacheCanvas.saveLayer(null, maskPaint, Canvas.ALL_SAVE_FLAG);
        // and draw the image on the same layer
        super.onDraw(cacheCanvas);
        // done, restore the canvas
        cacheCanvas.restoreToCount(sc);

        // draw over the target canvas
        canvas.drawBitmap(layerBitmap, 0, 0, null);
    }

    @Override
    public final void invalidate() {
        super.invalidate();

        // Every invalidate also marks the layer stale, so the next onDraw allocates a new layer
        // bitmap.
        layerValid = false;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Frees the layer's pixels once off-window. Because layerValid is false, the next onDraw
        // allocates a new bitmap even at the same size.
        if (layerBitmap != null) {
            layerBitmap.recycle();
            layerBitmap = null;

            layerValid = false;
        }
    }

    @Override
    public final void invalidateDrawable(Drawable dr) {
        // Redraw requests from the mask drawable go through this class's invalidate, so the cached
        // layer is marked stale too.
        if (dr == maskedImageDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(dr);
        }
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Reporting the mask as one of this view's drawables lets the framework accept its
        // invalidation and scheduling callbacks alongside the image and background.
        return who == maskedImageDrawable || super.verifyDrawable(who);
    }

    /**
     * Set the mask to be the Drawable provided.
     * @param maskedImageDrawable {@link Drawable}
     */
    public void setMaskedImageDrawable(Drawable maskedImageDrawable) {
        if (this.maskedImageDrawable != maskedImageDrawable) {
            // Clearing the resource id keeps setMaskedImageResource from skipping a later call
            // with the id that was set before.
            maskedImageResource = 0;
            this.maskedImageDrawable = maskedImageDrawable;
            invalidate();
        }
    }

    /**
     * Set the mask to be the resource provided.
     * @param resId resource id
     */
    public void setMaskedImageResource(int resId) {
        if (maskedImageResource != resId) {
            maskedImageResource = resId;
            // A resource id of 0 removes the mask, after which onDraw draws the image unmasked.
            if (maskedImageResource == 0) {
                maskedImageDrawable = null;
            } else {
                maskedImageDrawable = getResources().getDrawable(maskedImageResource);
            }

            invalidate();
        }
    }
}
