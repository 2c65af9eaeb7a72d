/*
 * A Kotlin Function0 bound to an EpubOriginalDeliveryManager whose behaviour depends on the
 * variant given at construction. Variant 0 reports, as a Boolean, whether temporary files should
 * be dropped: keepTempFiles must be false and a cache path must be set. Any other variant compares
 * the image list with the downloaded paths and sets the manager's hasPendingWrite flag once every
 * image has a path. That variant always returns Unit.
 */
package app.viewer.delivery;

import java.util.List;

import jp.quatenex.linemanga.android.data.Image;
import jp.quatenex.linemanga.android.viewer.access.original.EpubOriginalDeliveryManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EpubOriginalDeliveryAction implements Function0 {
    public final int variant;
    public final EpubOriginalDeliveryManager manager;

    public EpubOriginalDeliveryAction(EpubOriginalDeliveryManager epubOriginalDeliveryManager, int variant) {
        this.variant = variant;
        this.manager = epubOriginalDeliveryManager;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                EpubOriginalDeliveryManager epubOriginalDeliveryManager = this.manager;
                // True only when keepTempFiles is false and cachePath is non-null, e.g.
                // keepTempFiles false with a set path gives true, and keepTempFiles true gives
                // false whatever the path.
                return Boolean.valueOf((epubOriginalDeliveryManager.keepTempFiles || epubOriginalDeliveryManager.cachePath == null) ? false : true);
            default:
                EpubOriginalDeliveryManager epubOriginalDeliveryManager2 = this.manager;
                List<Image> images = epubOriginalDeliveryManager2.imageData.getImages();
                // A null image list counts as size 0, so an empty or missing list skips the check
                // and leaves the flag as it was.
                if ((images != null ? images.size() : 0) > 0) {
                    List<Image> images1 = epubOriginalDeliveryManager2.imageData.getImages();
                    // Every image has been downloaded
                    if (images1 != null && images1.size() == epubOriginalDeliveryManager2.downloadedPaths.size()) {
                        // Only ever set to true here, never cleared, e.g. 3 images with 3
                        // downloaded paths sets it, while 3 with 2 does nothing.
                        epubOriginalDeliveryManager2.hasPendingWrite = true;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
