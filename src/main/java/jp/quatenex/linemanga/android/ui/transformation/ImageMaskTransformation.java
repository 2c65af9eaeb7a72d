/*
 * Picasso transformation that cuts a loaded image to the shape of a drawable mask. It scales the
 * source to fit inside the target size with its aspect ratio kept, draws the mask onto a new
 * bitmap of that size, then draws the source over it with SRC_IN, so only pixels under the mask
 * remain. The source is recycled and the masked bitmap returned. The key combines the mask and
 * size so Picasso caches each variant separately.
 */
package jp.quatenex.linemanga.android.ui.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.squareup.picasso.Transformation;

public class ImageMaskTransformation implements Transformation {
    /**
     * ARGB_8888 images are highest quality, but consume more memory.
     */
    private static final boolean useArgb4444 = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    private Context context;
    private int maskResId;
    public int targetWidth;
    public int targetHeight;

    public ImageMaskTransformation(Context context, int maskResId, int width, int height) {
        this.context = context;
        this.maskResId = maskResId;
        this.targetWidth = width;
        this.targetHeight = height;
    }

    @Override
    public final Bitmap transform(Bitmap source) {
        int maskResId = this.maskResId;
        int targetWidth = this.targetWidth;
        int targetHeight = this.targetHeight;
        
        // Compute the scaling that preserves aspect ratio.
        int drawWidth = source.getWidth();
        int drawHeight = source.getHeight();
        // A zero target width or height disables scaling and keeps the source size. Otherwise the
        // smaller ratio is used; example: target 200x300 and source 400x400 give scaleX 0.5 and
        // scaleY 0.75, so the output is 200x200.
        if (targetWidth != 0 && targetHeight != 0) {
            float scaleX = (float) targetWidth / drawWidth;
            float scaleY = (float) targetHeight / drawHeight;
            if (scaleX < scaleY) {
                drawWidth = (int) (drawWidth * scaleX);
                drawHeight = (int) (drawHeight * scaleX);
            } else {
                drawWidth = (int) (drawWidth * scaleY);
                drawHeight = (int) (drawHeight * scaleY);
            }
        }
        
        Bitmap.Config config = useArgb4444 ? Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(drawWidth, drawHeight, config);
        Canvas canvas = new Canvas(bitmap);

        // The mask is drawn first, so its alpha decides which pixels of the source survive.
        Drawable deafultImg = context.getResources().getDrawable(maskResId);
        Rect rect = new Rect(0, 0, drawWidth, drawHeight);
        deafultImg.setBounds(rect);
        deafultImg.draw(canvas);

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SRC_IN keeps source colour only where the already drawn mask has alpha, scaled by that
        // alpha; transparent mask areas stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, null, rect, paint);
        // Picasso expects a transformation to recycle its input when it returns a different
        // bitmap.
        if (bitmap != source) {
            source.recycle();
        }

        return bitmap;
    }

    @Override
    public final String key() {
        return getClass().getSimpleName() + "(" + maskResId + "," + targetWidth + "," + targetHeight + ")";
    }

}
