/*
 * Computes where a bitmap lands when drawn scaled-to-fit and centred inside a view, returning the
 * occupied rectangle in view coordinates. Images larger than the view are shrunk by the tighter of
 * the width and height ratios, keeping their aspect ratio; images that already fit keep their own
 * size. The free space on the shrunk axis is split evenly on both sides.
 */
package jp.quatenex.linemanga.android.ui.crop.cropoverlay.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

public class ImageViewUtil {
    public static Rect getFittedRect(Bitmap bitmap, View imageView) {
        double fitWidth;
        double fitHeight;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthImageView = imageView.getWidth();
        int heightImageView = imageView.getHeight();
        // Infinity marks "this axis already fits", so the smaller finite ratio wins the comparison
        // below; example: bitmap 2000x1000 in a 1000x1000 view gives scaleW 0.5, scaleH infinite,
        // so the width ratio is used.
        double scaleW = Double.POSITIVE_INFINITY;
        double scaleH = Double.POSITIVE_INFINITY;
        if (widthImageView < width) {
            scaleW = (double) widthImageView / width;
        }
        if (heightImageView < height) {
            scaleH = (double) heightImageView / height;
        }
        // Neither side exceeds the view, so the bitmap keeps its own pixel size and is only
        // centred.
        if (Double.isInfinite(scaleW) && Double.isInfinite(scaleH)) {
            fitWidth = width;
            fitHeight = height;
        } else if (scaleW <= scaleH) {
            fitWidth = widthImageView;
            fitHeight = (fitWidth * height) / width;
        } else {
            fitHeight = heightImageView;
            fitWidth = (fitHeight * width) / height;
        }
        int startTopW;
        int startLeftH;
        // Continuing the 2000x1000 example: fitWidth 1000 equals the view width, so startTopW is 0
        // and startLeftH is round((1000 - 500) / 2) = 250, giving Rect(0, 250, 1000, 750).
        if (Double.compare(fitWidth, widthImageView) == 0) {
            startTopW = 0;
            startLeftH = (int) Math.round((heightImageView - fitHeight) / 2d);
        } else if (Double.compare(fitHeight, heightImageView) == 0) {
            startTopW = (int) Math.round((widthImageView - fitWidth) / 2d);
            startLeftH = 0;
        } else {
            startTopW = (int) Math.round((widthImageView - fitWidth) / 2d);
            startLeftH = (int) Math.round((heightImageView - fitHeight) / 2d);
        }
        // Right and bottom are rounded up with ceil, so a fractional fitted size is never cut
        // short by a pixel.
        return new Rect(startTopW, startLeftH, startTopW + (int) Math.ceil(fitWidth), startLeftH + (int) Math.ceil(fitHeight));
    }
}
