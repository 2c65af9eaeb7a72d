/* Stand-in for the chogazo core renderer library (the page viewer's image/PDF renderer), which is not served here:
 * images are decoded with the platform decoders; PDF pages go through the pdfium binding, whose
 * native library is absent, so they fail to load. Only what the app's viewer code calls. */
package jp.welvimex.android.chogazo.core.renderer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import jp.welvimex.android.brdex.BitmapRegionDecoder;
import jp.welvimex.android.chogazo.core.error.LoadError;
import jp.welvimex.android.ramen.Size;

/**
 * Reads image files (by key) for the page viewer: their size, whole decoded bitmaps and region
 * decoders. convertedPaths records each key's image type once its size was read.
 */
public abstract class AbstractNormalImageRenderer {

    /** The image types that can be decoded by regions. */
    public static final String[] SPECIAL_KEYS = {"image/jpeg", "image/png"};

    public final boolean enableFactoryDecode;
    public final boolean enableRegisterCache;
    public final LruCacheWrapper<BitmapRegionDecoder> normalCache;
    @SuppressWarnings("rawtypes")
    public LruCache bitmapCache;
    public final Map<String, Object> convertedPaths = new HashMap<>();
    private final Map<String, Size> sizes = new HashMap<>();

    public AbstractNormalImageRenderer(NormalImageRendererParams params) {
        this.enableFactoryDecode = params.enableFactoryDecode;
        this.enableRegisterCache = params.enableRegisterCache;
        this.normalCache = params.normalCache;
        this.bitmapCache = params.bitmapCache;
    }

    public abstract InputStream openInputStream(String fileName) throws IOException;

    public Size loadSize(String key) throws LoadError {
        synchronized (sizes) {
            Size known = sizes.get(key);
            if (known != null) {
                return known;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(key)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new LoadError(1501, key, e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new LoadError(1500, key, null);
        }
        Size size = new Size(options.outWidth, options.outHeight);
        synchronized (sizes) {
            sizes.put(key, size);
            if (options.outMimeType != null) {
                convertedPaths.put(key, options.outMimeType);
            }
        }
        return size;
    }

    public BitmapRegionDecoder getRegionDecoder(String key) throws LoadError {
        BitmapRegionDecoder decoder = normalCache != null ? normalCache.get(key) : null;
        if (decoder != null) {
            return decoder;
        }
        try (InputStream in = open(key)) {
            decoder = BitmapRegionDecoder.newInstance(in);
        } catch (IOException e) {
            throw new LoadError(1501, key, e);
        }
        if (normalCache != null) {
            normalCache.put(key, decoder);
        }
        return decoder;
    }

    public Bitmap decodeBitmap(String key, Bitmap.Config config, int sampleSize) throws LoadError {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = open(key)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new LoadError(1501, key, e);
        }
        validateBitmap(bitmap, key);
        return bitmap;
    }

    /** A decoder that gave no bitmap means the image data is broken. */
    public static void validateBitmap(Bitmap bitmap, String key) throws LoadError {
        if (bitmap == null) {
            throw new LoadError(1500, key, null);
        }
    }

    private InputStream open(String key) throws LoadError, IOException {
        InputStream in = openInputStream(key);
        if (in == null) {
            throw new LoadError(1001, key, null);
        }
        return in;
    }
}
