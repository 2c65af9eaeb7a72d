/*
 * Stores a link area on an EPUB page as a target rectangle inside an image rectangle, and can
 * express the target relative to the image size.
 */
package jp.quatenex.linemanga.android.data.epub;

import android.graphics.RectF;

import java.io.Serializable;

public class EpubLinkInfo extends EpubPathInfo implements Serializable {
    public RectF getImageRect() {
        return imageRect;
    }

    public RectF getTargetRect() {
        return targetRect;
    }

    /**
     * Divides each target edge by the image width or height: for an 800 by 1200 image, a target
     * left of 200 and top of 300 gives 0.25 and 0.25. When either dimension is not positive, an
     * all-zero RectF is returned.
     */
    public RectF getTargetRectPercentage() {
        RectF percentageRect = new RectF();

        if (imageRect.width() > 0 && imageRect.height() > 0) {
            percentageRect.left = imageRect.width() == 0 ? 0 : targetRect.left / imageRect.width();
            percentageRect.right = imageRect.width() == 0 ? 0 : targetRect.right / imageRect.width();
            percentageRect.top = imageRect.height() == 0 ? 0 : targetRect.top / imageRect.height();
            percentageRect.bottom = imageRect.height() == 0 ? 0 : targetRect.bottom / imageRect.height();
        }

        return percentageRect;
    }

    @Override
    public String toString() {
        return "EpubLinkInfo{" +
                "imageRect=" + imageRect +
                ", targetRect=" + targetRect +
                "} " + super.toString();
    }

    private static final long serialVersionUID = 7049307038734099157L;
    /**
     * Public and mutable; the getters hand out these same RectF instances.
     */
    public RectF imageRect = new RectF();
    public RectF targetRect = new RectF();
}
