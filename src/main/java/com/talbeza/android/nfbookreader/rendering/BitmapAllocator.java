package com.talbeza.android.nfbookreader.rendering;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.WindowManager;

import com.talbeza.android.nfbookreader.Size2D;

final class BitmapAllocator {
    /** Get the largest of the width and height of the screen. */
    public static int getScreenSize(Context context) {
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Taking the larger side makes a square bitmap fit in either orientation.
        return Math.max(display.getWidth(), display.getHeight());
    }

    /**
     * If the reusable bitmap is usable and large enough to contain the specified size, return it.
     * Otherwise, recycle the reusable bitmap if necessary and return a new bitmap.
     *
     * @param size             The size of the bitmap after rendering the page.
     * @param maxScreenSize    Maximum useful bitmap width or height.
     * @param reusableBitmap   The reusable bitmap.  Can be null, recycled or immutable.
     */
    public static Bitmap reuseOrCreateBitmap(Size2D size, int maxScreenSize, Bitmap reusableBitmap) {
        // The bitmap should be at least the requested dimensions
        // and its area at most 1/3 larger than the square screen.
        boolean reuse = (reusableBitmap != null
                && !reusableBitmap.isRecycled()
                && reusableBitmap.isMutable()
                && reusableBitmap.getWidth() >= size.width
                && reusableBitmap.getHeight() >= size.height
                && ((long) reusableBitmap.getWidth() * reusableBitmap.getHeight() / 4) <=
                    ((long) maxScreenSize * maxScreenSize / 3)
            );
        // The old bitmap is recycled before the new one is allocated, freeing its memory first.
        if (!reuse) {
            if (reusableBitmap != null) {
                reusableBitmap.recycle();
            }
            reusableBitmap = createSquareBitmap(size, maxScreenSize);
        }

        return reusableBitmap;
    }

    /**
     * Create a square Bitmap of maxScreenSize if the specified size fits in it,
     * otherwise a Bitmap of the specified size.
     */
    private static Bitmap createSquareBitmap(Size2D size, int maxScreenSize) {
        // A square bitmap meets the width and height checks for either orientation, so it can be
        // reused later.
        if (size.width <= maxScreenSize && size.height <= maxScreenSize) {
            // Bitmap.createBitmap rejects zero dimensions.
            if (maxScreenSize == 0) {
                maxScreenSize = 1;
            }
            try {
                return Bitmap.createBitmap(maxScreenSize, maxScreenSize, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                // fall through
            }
        }

        // Also reached after an OutOfMemoryError above. The result may then be smaller than the
        // requested size.
        return createScaledBitmap(size);
    }

    /**
     * Create a Bitmap of the specified size, reducing its area while memory runs out
     * and keeping its proportions.
     */
    private static Bitmap createScaledBitmap(Size2D size) throws OutOfMemoryError {
        // scale is an area fraction of 1, 0.75, 0.5 and 0.25, and each side is multiplied by its
        // square root. At 0.5, 1000x800 becomes 707x565. The error is rethrown once scale reaches
        // 0.
        double scale = 1d;
        while (true) {
            double root = Math.sqrt(scale);

            try {
                return Bitmap.createBitmap(
                        Math.max(1, (int) (size.width * root)),
                        Math.max(1, (int) (size.height * root)),
                        Bitmap.Config.RGB_565);
            } catch(OutOfMemoryError error) {
                scale -= 0.25d;
                if (!(scale > 0d))
                    throw error;
            }
        }
    }
}
