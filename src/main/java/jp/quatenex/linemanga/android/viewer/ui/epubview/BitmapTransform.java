/*
 * Picasso transformation that caps bitmap width at 1300 pixels and scales wider images down with
 * their aspect ratio kept; e.g. 2600x4000 becomes 1300x2000.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BitmapTransform implements Transformation {
    @Override
    public final Bitmap transform(Bitmap bitmap) {
        if (bitmap.getWidth() <= 1300) {
            return bitmap;
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 1300, (int) (1300 * (((double) bitmap.getHeight()) / ((double) bitmap.getWidth()))), false);
        // Picasso expects the input bitmap to be recycled whenever a different bitmap is returned.
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
        }
        return scaledBitmap;
    }

    @Override
    public final String key() {
        return "maxWidth: 1300";
    }
}
