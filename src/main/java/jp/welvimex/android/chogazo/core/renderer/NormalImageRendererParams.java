/* Stand-in for the chogazo core renderer library (the page viewer's image/PDF renderer), which is not served here:
 * images are decoded with the platform decoders; PDF pages go through the pdfium binding, whose
 * native library is absent, so they fail to load. Only what the app's viewer code calls. */
package jp.welvimex.android.chogazo.core.renderer;

import android.util.LruCache;

import jp.welvimex.android.brdex.BitmapRegionDecoder;

/** Settings of an image renderer. */
public class NormalImageRendererParams {
    public boolean enableFactoryDecode;
    public boolean enableRegisterCache;
    public LruCacheWrapper<BitmapRegionDecoder> normalCache;
    @SuppressWarnings("rawtypes")
    public LruCache bitmapCache;

    public static class Builder {
        public boolean enableFactoryDecode;
        public boolean enableRegisterCache;
    }
}
