/* Stand-in for the chogazo core renderer library (the page viewer's image/PDF renderer), which is not served here:
 * images are decoded with the platform decoders; PDF pages go through the pdfium binding, whose
 * native library is absent, so they fail to load. Only what the app's viewer code calls. */
package jp.welvimex.android.brdex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

/** Decodes rectangles of one JPEG or PNG image. */
public final class BitmapRegionDecoder {

    private final android.graphics.BitmapRegionDecoder decoder;

    private BitmapRegionDecoder(android.graphics.BitmapRegionDecoder decoder) {
        this.decoder = decoder;
    }

    public static BitmapRegionDecoder newInstance(InputStream in) throws IOException {
        return new BitmapRegionDecoder(android.graphics.BitmapRegionDecoder.newInstance(in, false));
    }

    public Bitmap decodeRegion(Rect rect, BitmapFactory.Options options) {
        return decoder.decodeRegion(rect, options);
    }

    public int getWidth() {
        return decoder.getWidth();
    }

    public int getHeight() {
        return decoder.getHeight();
    }

    public void recycle() {
        decoder.recycle();
    }
}
