/*
 * Answers size queries and draws tiles for page keys that carry "//ERROR:", "//PDF:", "//IMAGE:"
 * and "//VIEWPORT_SIZE:" markers, which are pulled out with EpubKey.substringBetween. A key with a
 * PDF marker goes to a one-page PDF renderer and a key with an image marker goes to a normal image
 * renderer; PDF is checked first, so a key with both markers is drawn as a PDF by drawTile. Both
 * renderers keep their decoders in one weighted DecoderCache, and the image renderer also shares a
 * heap-sized bitmap cache. Every byte they read comes from the subclass's openInputStream.
 * drawBaseTile either draws the image directly or falls back to drawTile, and drawTile depends on
 * getSize, which the base class supplies.
 */
package jp.welvimex.android.chogazo.core.epub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import jp.welvimex.android.brdex.BitmapRegionDecoder;
import jp.welvimex.android.chogazo.core.BitmapLoader;
import jp.welvimex.android.chogazo.core.error.GetSizeError;
import jp.welvimex.android.chogazo.core.error.LoadError;
import jp.welvimex.android.chogazo.core.pdf.PdfDocumentWrapper;
import jp.welvimex.android.chogazo.core.renderer.AbstractNormalImageRenderer;
import jp.welvimex.android.chogazo.core.renderer.AbstractOnePagePdfRenderer;
import jp.welvimex.android.chogazo.core.renderer.LruCacheWrapper;
import jp.welvimex.android.chogazo.core.renderer.NormalImageRendererParams;
import jp.welvimex.android.chogazo.core.renderer.OnePagePdfRendererParams;
import jp.welvimex.android.chogazo.core.util.BitmapCache;
import jp.welvimex.android.pdfium.BrokenDocumentException;
import jp.welvimex.android.pdfium.BrokenPageException;
import jp.welvimex.android.pdfium.InvalidPasswordException;
import jp.welvimex.android.ramen.CancelChecker;
import jp.welvimex.android.ramen.Size;

/**
 * Subclasses only supply openInputStream; every loading and drawing override here is final.
 */
public abstract class AbstractEpubLoader extends BitmapLoader {
    /**
     * Gives cached decoders a weight, so a cache of capacity 1000 holds a bounded number of heavy
     * PDF documents next to lighter region decoders.
     */
    public static class DecoderCache extends LruCache<String, Object> {
        public DecoderCache(int size) {
            super(size);
        }

        @Override
        public final int sizeOf(String key, Object value) {
            int count;
            if (value instanceof PdfDocumentWrapper) {
                count = ((PdfDocumentWrapper) value).pageCount;
                // LruCache trims until its total fits within the maximum, so a weight of 1001
                // pushes the entry out right after it is put in.
                if (count == 0) {
                    // キャッシュの最大サイズを超える値
                    return 1001;
                } else if (count > 15) {
                    count = 15;
                }
            } else {
                count = 10;
            }
            return 1000 / count;
        }
    }

    /**
     * One budget of 1000 units, shared by both renderers through LruCacheWrapper, so PDF documents
     * and image decoders can evict each other.
     */
    public final DecoderCache decoderCache = new DecoderCache(1000);
    /**
     * The capacity is one eighth of the maximum heap, counted in kilobytes.
     */
    public final BitmapCache<String> bitmapCache = new BitmapCache<>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    public final AbstractNormalImageRenderer normalImageRenderer;
    public final AbstractOnePagePdfRenderer onePagePdfRenderer;

    /**
     * Copies the builder flags into the params by hand, turning on factory decode and cache
     * registration for the image renderer.
     */
    public AbstractEpubLoader() {
        NormalImageRendererParams.Builder normalImageRendererParamsBuilder = new NormalImageRendererParams.Builder();
        normalImageRendererParamsBuilder.enableFactoryDecode = true;
        normalImageRendererParamsBuilder.enableRegisterCache = true;
        // The empty anonymous subclass is only there to instantiate LruCacheWrapper for this value
        // type on top of decoderCache.
        LruCacheWrapper<BitmapRegionDecoder> normalCache = new LruCacheWrapper<BitmapRegionDecoder>(decoderCache) {
        };
        NormalImageRendererParams normalImageRendererParams = new NormalImageRendererParams();
        normalImageRendererParams.enableFactoryDecode = normalImageRendererParamsBuilder.enableFactoryDecode;
        normalImageRendererParams.enableRegisterCache = normalImageRendererParamsBuilder.enableRegisterCache;
        normalImageRendererParams.normalCache = normalCache;
        normalImageRendererParams.bitmapCache = this.bitmapCache;
        // The anonymous renderers forward stream opening to this loader, so one subclass hook
        // serves both image and PDF files.
        this.normalImageRenderer = new AbstractNormalImageRenderer(normalImageRendererParams) {
            @Nullable
            @Override
            public final InputStream openInputStream(@NonNull final String imageFileName) throws IOException {
                return AbstractEpubLoader.this.openInputStream(imageFileName);
            }
        };

        OnePagePdfRendererParams onePagePdfRendererParams = new OnePagePdfRendererParams();
        // Uses the same decoderCache as the image renderer, rather than a separate cache.
        onePagePdfRendererParams.pdfCache = new LruCacheWrapper<PdfDocumentWrapper>(decoderCache) {
        };
        this.onePagePdfRenderer = new AbstractOnePagePdfRenderer(onePagePdfRendererParams) {
            @Nullable
            @Override
            public final InputStream openInputStream(@NonNull final String pdfFileName) throws IOException {
                return AbstractEpubLoader.this.openInputStream(pdfFileName);
            }
        };
    }

    @Nullable
    @Override
    public final Size loadSize(@NonNull final String fileKey) throws LoadError {
        // An error marker wins over every other marker and turns into a GetSizeError that carries
        // the parsed code.
        String errorString = EpubKey.substringBetween(fileKey, "//ERROR:");
        ErrorKeyInfo errorKeyInfo = errorString != null ? new ErrorKeyInfo(errorString) : null;
        if (errorKeyInfo != null) {
            throw new GetSizeError(errorKeyInfo.code, fileKey, null);
        }

        String pdfKey = EpubKey.substringBetween(fileKey, "//PDF:");
        String viewportSizeStr = EpubKey.substringBetween(fileKey, "//VIEWPORT_SIZE:");
        Size viewportSize = null;
        if (viewportSizeStr != null) {
            // The viewport value must be "width,height" in integers, e.g. "600,800" gives a Size
            // of 600x800.
            String[] values = viewportSizeStr.split(",", 2);
            viewportSize = new Size(Integer.parseInt(values[0]), Integer.parseInt(values[1]));
        }
        if (pdfKey != null) {
            // A PDF with a viewport is reported at 32 times the viewport, so 600x800 becomes
            // 19200x25600. Without a viewport, the PDF's own page size is used.
            return viewportSize != null ? new Size((int) (viewportSize.width * 32.0f), (int) (viewportSize.height * 32.0f))
                    : this.onePagePdfRenderer.loadSize(pdfKey);
        } else {
            // For keys without a PDF marker, a viewport size takes precedence over the image's
            // decoded size.
            if (viewportSize != null) {
                return viewportSize;
            }

            String imageKey = EpubKey.substringBetween(fileKey, "//IMAGE:");
            if (imageKey != null) {
                return this.normalImageRenderer.loadSize(imageKey);
            }

            // Code 1010 means the key has neither a PDF nor an image marker.
            throw new GetSizeError(1010, fileKey, null);
        }
    }

    @Override
    public final void drawTile(@NonNull final String fileKey, @NonNull final Rect src, @NonNull Rect dst,
                         @NonNull final Bitmap outBitmap, @Nullable final CancelChecker cancelChecker) throws LoadError {
        String errorString = EpubKey.substringBetween(fileKey, "//ERROR:");
        ErrorKeyInfo errorKeyInfo = errorString != null ? new ErrorKeyInfo(errorString) : null;
        if (errorKeyInfo != null) {
            throw new LoadError(errorKeyInfo.code, fileKey, null);
        }

        // The reported size defines the coordinate space of src. Below, it is rescaled to the
        // renderer's native size.
        Size size = getSize(fileKey, cancelChecker);
        String key;
        int divisor;
        if ((key = EpubKey.substringBetween(fileKey, "//PDF:")) != null) {
            AbstractOnePagePdfRenderer onePagePdfRenderer = this.onePagePdfRenderer;
            // For example, a native width of 600 against a reported width of 19200 gives a scale
            // of 0.03125, so src (0,0,19200,25600) becomes (0,0,600,800).
            float scale = onePagePdfRenderer.loadSize(key).width / (float) size.width;
            /*
             * このスケール変換は getSize の大きさを基準にした矩形を
             * PDFの等倍サイズを基準にした矩形に変換している
             */
            Rect srcScaled = (scale != 1.0f)
                    ? new Rect((int) (src.left * scale), (int) (src.top * scale), (int) (src.right * scale), (int) (src.bottom * scale))
                    : src;
            try {
                PdfDocumentWrapper wrapper = onePagePdfRenderer.getDocument(key);
                // The PDF renders straight into outBitmap only when it is exactly dst's size.
                // Otherwise it renders into a dst-sized work bitmap, which is then drawn at
                // dst's position in outBitmap.
                if (outBitmap.getWidth() == dst.width() && outBitmap.getHeight() == dst.height()) {
                    wrapper.render(outBitmap, srcScaled);
                } else {
                    Bitmap work = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
                    wrapper.render(work, srcScaled);
                    Canvas canvas = new Canvas(outBitmap);
                    canvas.drawBitmap(work, dst.left, dst.top, new Paint());
                }
                return;
            } catch (IOException e) {
                throw new LoadError(5001, key, e);
            } catch (BrokenDocumentException | BrokenPageException e) {
                throw new LoadError(5002, key, e);
            } catch (InvalidPasswordException e) {
                throw new LoadError(5004, key, e);
            } catch (OutOfMemoryError e) {
                throw new LoadError(1, key, e);
            }
        }

        if ((key = EpubKey.substringBetween(fileKey, "//IMAGE:")) != null) {
            AbstractNormalImageRenderer normalImageRenderer = this.normalImageRenderer;
            // Same conversion as for PDF. When the reported size equals the image size, scale is 1
            // and src is used unchanged.
            float scale = (float) normalImageRenderer.loadSize(key).width / size.width;
            /*
             * このスケール変換は getSize の大きさを基準にした矩形を
             * 等倍サイズを基準にした矩形に変換している
             */
            Rect srcScaled = (scale != 1.0f)
                    ? new Rect((int) (src.left * scale), (int) (src.top * scale), (int) (src.right * scale), (int) (src.bottom * scale))
                    : src;
            System.currentTimeMillis();
            // Region decoding is used only when the image's converted path equals one of the first
            // two SPECIAL_KEYS entries. Otherwise control drops to the whole-bitmap path below.
            if (normalImageRenderer.enableFactoryDecode) {
                Object convertedPath = normalImageRenderer.convertedPaths.get(key);
                String[] specialKeys = AbstractNormalImageRenderer.SPECIAL_KEYS;
                for (int i = 0; i < 2; i++) {
                    if (specialKeys[i].equals(convertedPath)) {
                        // The direct path needs dst at the origin and a src that is an exact
                        // power-of-two multiple of dst on both axes. Then a sampled region comes
                        // out at dst's size and can be decoded straight into outBitmap.
                        if (dst.left == 0 && dst.top == 0) {
                            int widthMod = srcScaled.width() % dst.width();
                            int heightMod = srcScaled.height() % dst.height();
                            int widthDivisor = srcScaled.width() / dst.width();
                            int heightDivisor = srcScaled.height() / dst.height();
                            // For example, src 1024x1024 and dst 256x256 give a quotient of 4 with
                            // no remainder. Since (4-1)&4 is 0, the loop below sets divisor to 4
                            // and the decoded region is 256x256.
                            if (widthMod == 0 && heightMod == 0 &&
                                    widthDivisor == heightDivisor &&
                                    widthDivisor >= 1 && ((widthDivisor - 1) & widthDivisor) == 0) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inMutable = true;
                                // The decoder is asked to reuse outBitmap as its target, which
                                // avoids a separate allocation and a second draw.
                                options.inBitmap = outBitmap;
                                divisor = 1;
                                float widthFactor = srcScaled.width() / (float) dst.width();
                                float heightFactor = srcScaled.height() / (float) dst.height();
                                while (divisor * 2 <= Math.min(widthFactor, heightFactor)) {
                                    divisor *= 2;
                                }
                                options.inSampleSize = divisor;
                                BitmapRegionDecoder regionDecoder = normalImageRenderer.getRegionDecoder(key);
                                Bitmap work = regionDecoder.decodeRegion(srcScaled, options);
                                AbstractNormalImageRenderer.validateBitmap(work, key);
                                if (work != outBitmap) {
                                    // Target bitmapに直接領域を展開できなかった場合は描画し直す
                                    Canvas canvas = new Canvas(outBitmap);
                                    canvas.drawBitmap(work, 0, 0, new Paint());
                                }
                                System.currentTimeMillis();
                                return;
                            }
                        }
                        // The general region path picks the largest power of two that is at most
                        // both ratios. For example, src 1000x700 into dst 300x300 gives ratios
                        // 3.33 and 2.33, so divisor is 2. When a ratio is below 2, divisor stays
                        // 1.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        divisor = 1;
                        float widthFactor = srcScaled.width() / (float) dst.width();
                        float heightFactor = srcScaled.height() / (float) dst.height();
                        while (divisor * 2 <= Math.min(widthFactor, heightFactor)) {
                            divisor *= 2;
                        }
                        options.inSampleSize = divisor;
                        BitmapRegionDecoder regionDecoder = normalImageRenderer.getRegionDecoder(key);
                        Bitmap work = regionDecoder.decodeRegion(srcScaled, options);
                        AbstractNormalImageRenderer.validateBitmap(work, key);
                        Rect workRect = new Rect(0, 0, work.getWidth(), work.getHeight());
                        Canvas canvas = new Canvas(outBitmap);
                        // The sampled region is stretched into dst, which makes up for any ratio
                        // the power-of-two sampling did not cover.
                        canvas.drawBitmap(work, workRect, dst, new Paint());
                        System.currentTimeMillis();
                        return;
                    }
                }
            }
            // When cache registration is on, divisor stays 1 so the cached bitmap keeps full
            // resolution and srcScaled's coordinates index it directly.
            divisor = 1;
            Bitmap cachedBitmap = null;
            LruCache bitmapCache = normalImageRenderer.bitmapCache;
            if (normalImageRenderer.enableRegisterCache) {
                cachedBitmap = bitmapCache != null ? (Bitmap) bitmapCache.get(key) : null;
            } else {
                float widthFactor = srcScaled.width() / (float) dst.width();
                float heightFactor = srcScaled.height() / (float) dst.height();
                while (divisor * 2 <= Math.min(widthFactor, heightFactor)) {
                    divisor *= 2;
                }
            }
            if (cachedBitmap == null) {
                // On out of memory, the decode is retried in RGB_565, which uses half the bytes
                // per pixel of ARGB_8888. A second failure becomes LoadError code 1.
                try {
                    cachedBitmap = normalImageRenderer.decodeBitmap(key, Bitmap.Config.ARGB_8888, divisor);
                } catch (OutOfMemoryError e) {
                    try {
                        cachedBitmap = normalImageRenderer.decodeBitmap(key, Bitmap.Config.RGB_565, divisor);
                    } catch (OutOfMemoryError e2) {
                        throw new LoadError(1, key, e2);
                    }
                }
            }
            Rect srcRect;
            if (normalImageRenderer.enableRegisterCache) {
                // The bitmap is put back even on a cache hit, which refreshes its place in the LRU
                // order.
                if (bitmapCache != null) {
                    bitmapCache.put(key, cachedBitmap);
                }
                srcRect = srcScaled;
            } else {
                // With caching off, the bitmap was decoded with a sample size, so its own bounds
                // are used as the source instead of srcScaled.
                srcRect = new Rect(0, 0, cachedBitmap.getWidth(), cachedBitmap.getHeight());
            }
            Canvas canvas = new Canvas(outBitmap);
            canvas.drawBitmap(cachedBitmap, srcRect, dst, new Paint());

            System.currentTimeMillis();
            return;
        } else {
            // Neither a PDF nor an image marker: code 1010, the same as in loadSize.
            throw new LoadError(1010, fileKey, null);
        }
    }

    @Override
    public final void drawBaseTile(@NonNull final String fileKey, @NonNull final Rect dst, @NonNull final Bitmap outBitmap,
                             @Nullable final CancelChecker cancelChecker) throws LoadError {
        // Uses the same error-marker check as drawTile, so an error key fails before any decoding.
        String errorString = EpubKey.substringBetween(fileKey, "//ERROR:");
        ErrorKeyInfo errorKeyInfo = errorString != null ? new ErrorKeyInfo(errorString) : null;
        if (errorKeyInfo != null) {
            throw new LoadError(errorKeyInfo.code, fileKey, null);
        }

        String imageKey = EpubKey.substringBetween(fileKey, "//IMAGE:");
        String pdfKey = EpubKey.substringBetween(fileKey, "//PDF:");
        // With both markers present, the image is drawn first as the base tile, and the PDF is
        // kept as a fallback.
        if (pdfKey != null && imageKey != null) {
            AbstractNormalImageRenderer normalImageRenderer = this.normalImageRenderer;
            try {
                Size imageSize = normalImageRenderer.loadSize(imageKey);
                float imageWidth = imageSize.width;
                float imageHeight = imageSize.height;
                // Power-of-two sample size from image to dst, e.g. a 2000x3000 image into 400x600
                // gives ratios of 5, so divisor is 4.
                float w = imageWidth / dst.width();
                float h = imageHeight / dst.height();
                int divisor = 1;
                while (divisor * 2 <= Math.min(w, h)) {
                    divisor *= 2;
                }
                Bitmap cachedBitmap;
                try {
                    cachedBitmap = normalImageRenderer.decodeBitmap(imageKey, Bitmap.Config.ARGB_8888, divisor);
                } catch (OutOfMemoryError e) {
                    try {
                        cachedBitmap = normalImageRenderer.decodeBitmap(imageKey, Bitmap.Config.RGB_565, divisor);
                    } catch (OutOfMemoryError e2) {
                        throw new LoadError(1, imageKey, e2);
                    }
                }

                Rect src = new Rect(0, 0, cachedBitmap.getWidth(), cachedBitmap.getHeight());
                Canvas canvas = new Canvas(outBitmap);
                canvas.drawBitmap(cachedBitmap, src, dst, new Paint());
            } catch (LoadError e) {
                final Size size = getSize(fileKey, cancelChecker);
                final int srcWidth = size.width;
                final int srcHeight = size.height;
                Rect src = new Rect(0, 0, srcWidth, srcHeight);
                drawTile(fileKey, src, dst, outBitmap, cancelChecker);
            }
        } else {
            // Without both markers, the base tile is the whole reported size drawn through
            // drawTile.
            final Size size = getSize(fileKey, cancelChecker);
            final int srcWidth = size.width;
            final int srcHeight = size.height;
            Rect src = new Rect(0, 0, srcWidth, srcHeight);
            drawTile(fileKey, src, dst, outBitmap, cancelChecker);
        }
    }

    /**
     * Opens a named file inside the book for both renderers. It may return null.
     */
    @Nullable
    public abstract InputStream openInputStream(@NonNull String fileName) throws IOException;
}
