/*
 * Abstract base that supplies image sizes and tile drawings to a TileLoader through
 * tileLoadListener. The listener takes the text after the first underscore in each key as a URI
 * string and hands it to the subclass hooks loadSize, drawBaseTile and drawTile. Sizes are
 * memoized per URI in sizeCache. Base tiles are copied into the optional BitmapCache after a draw
 * that succeeds and is not cancelled, and later base requests are served from that cache. Subclass
 * failures are rewrapped so each operation reports its own error type, and finalize calls close as
 * a last resort.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import jp.welvimex.android.chogazo.core.error.DrawBaseTileError;
import jp.welvimex.android.chogazo.core.error.DrawTileError;
import jp.welvimex.android.chogazo.core.error.GetSizeError;
import jp.welvimex.android.chogazo.core.error.LoadError;
import jp.welvimex.android.chogazo.core.util.BitmapCache;
import jp.welvimex.android.chogazo.core.util.CgvLog;
import jp.welvimex.android.ramen.CancelChecker;
import jp.welvimex.android.ramen.Size;
import jp.welvimex.android.ramen.TileLoader;
import jp.welvimex.android.ramen.TileSize;

public abstract class BitmapLoader implements Closeable {

    public static final int TILE_SIZE = TileSize.SMALL.value;

    /**
     * Optional cache of base-tile bitmaps keyed by URI string; when null, renderTile neither reads
     * nor writes cached tiles.
     */
    @Nullable
    public BitmapCache<String> cache;

    /**
     * Sizes by URI string, filled by getSize; null sizes are never stored, so a URI without a size
     * is loaded again on each call.
     */
    public final ConcurrentHashMap<String, Size> sizeCache = new ConcurrentHashMap<>();
    /**
     * Listener handed to the tile loader; both methods reduce the key to a URI string before doing
     * any work.
     */
    public final TileLoader.TileLoadListener tileLoadListener = new TileLoader.TileLoadListener() {

        @Override
        @Nullable
        public final Size loadSize(@NonNull String key, @NonNull CancelChecker cancelChecker) throws Throwable {
            // Keeps the text after the first underscore, e.g. key "abc_img1" gives "img1"; a key
            // with no underscore gives indexOf -1, so the whole key is used.
            String uriString = key.substring(key.indexOf("_") + 1);
            int maxSize = TILE_SIZE;
            // Goes through getSize so the size memo is shared with direct callers.
            return BitmapLoader.this.getSize(uriString, cancelChecker);
        }

        @Override
        public final void renderTile(@NonNull String key,
                               @NonNull Rect source,
                               @NonNull Rect dest,
                               @NonNull Bitmap bitmap,
                               boolean base,
                               @NonNull CancelChecker cancelChecker) throws Throwable {
            String uriString = key.substring(key.indexOf("_") + 1);
            // For a base tile, a cached copy is drawn at the origin and the subclass draw is
            // skipped entirely.
            if (base) {
                final BitmapCache<String> cache = BitmapLoader.this.cache;
                Bitmap cachedBitmap = cache != null ? cache.get(uriString) : null;
                if (cachedBitmap == null && bitmap.getWidth() > TILE_SIZE) {
                    cachedBitmap = null;
                }
                if (cachedBitmap != null) {
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(cachedBitmap, 0f, 0f, new Paint());
                    return;
                }
            }

            // Subclass failures are rewrapped so base and normal tiles report distinct types: a
            // DrawTileError from a base draw becomes DrawBaseTileError with the same kind, target,
            // rect and cause, and a plain LoadError is wrapped together with the source rect.
            try {
                if (base) {
                    BitmapLoader.this.drawBaseTile(uriString, dest, bitmap, cancelChecker);
                }
                else {
                    BitmapLoader.this.drawTile(uriString, source, dest, bitmap, cancelChecker);
                }
            }
            catch (DrawTileError e) {
                if (base) {
                    throw new DrawBaseTileError(e.kind, e.target, e.rect, e.getCause());
                }
                else {
                    throw e;
                }
            }
            catch (LoadError e) {
                if (base) {
                    throw new DrawBaseTileError(e, source);
                }
                else {
                    throw new DrawTileError(e, source);
                }
            }

            // A cancelled request returns before caching, so a possibly incomplete bitmap never
            // enters the cache.
            if (cancelChecker.isCancelled()) {
                return;
            }

            // baseTile のみキャッシュする
            if (!base) {
                return;
            }

            // Copies the top-left dest.width by dest.height area into a new ARGB_8888 bitmap, so
            // the cached entry does not share pixels with the caller's tile bitmap.
            final BitmapCache<String> cache = BitmapLoader.this.cache;
            if (cache != null) {
                Bitmap cachedBitmap = Bitmap.createBitmap(dest.width(), dest.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(cachedBitmap);
                canvas.drawBitmap(bitmap, 0f, 0f, new Paint());
                // The field is read again just before the put, so a cache set to null in the
                // meantime is not written.
                final BitmapCache<String> cache2 = BitmapLoader.this.cache;
                if (cache2 != null) {
                    cache2.put(uriString, cachedBitmap);
                }
            }
        }
    };

    /**
     * Returns the memoized size if present, otherwise calls loadSize and memoizes a non-null
     * result; cancelChecker is not consulted. Any Throwable is turned into GetSizeError: an
     * existing GetSizeError passes through, a LoadError keeps its kind, target and cause, and
     * other throwables get a fixed kind with the URI as target. Two threads missing at once may
     * both load, and the later put wins.
     */
    @Nullable
    public final Size getSize(@NonNull String uriString, @Nullable CancelChecker cancelChecker) throws GetSizeError {
        {
            Size size = sizeCache.get(uriString);
            if (size != null) {
                return size;
            }
        }
        Size size;
        try {
            size = loadSize(uriString);
        }
        catch (Throwable e) {
            GetSizeError error;
            if (e instanceof GetSizeError) {
                error = (GetSizeError)e;
            }
            else if (e instanceof LoadError) {
                LoadError loadError = (LoadError) e;
                error = new GetSizeError(loadError.kind, loadError.target, loadError.getCause());
            }
            else if (e instanceof OutOfMemoryError) {
                // 1: メモリ不足
                error = new GetSizeError(1, uriString, e);
            }
            else {
                // 999999: 想定外のエラー
                error = new GetSizeError(999999, uriString, e);
            }
            throw error;
        }
        if (size != null) {
            sizeCache.put(uriString, size);
        }
        return size;
    }

    /**
     * Subclass hook that reads the size for a URI string; a null result is returned by getSize
     * without being cached.
     */
    @Nullable
    public abstract Size loadSize(@NonNull String uriString) throws LoadError;

    /**
     * Subclass hook for base tiles, which gets no source rect; LoadError and DrawTileError thrown
     * here are rewrapped by renderTile, and other throwables pass through unchanged.
     */
    public abstract void drawBaseTile(@NonNull String uriString,
                                      @NonNull Rect dest,
                                      @NonNull Bitmap bitmap,
                                      @Nullable CancelChecker cancelChecker) throws LoadError;

    /**
     * Subclass hook that draws the source area into dest on bitmap; a DrawTileError thrown here
     * reaches the tile loader unchanged.
     */
    public abstract void drawTile(@NonNull String uriString,
                                  @NonNull Rect source,
                                  @NonNull Rect dest,
                                  @NonNull Bitmap bitmap,
                                  @Nullable CancelChecker cancelChecker) throws LoadError;

    /**
     * Closes the loader during garbage collection; an IOException from close is only logged, and
     * super.finalize still runs.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final void finalize() throws Throwable {
        try {
            close();
        }
        catch (IOException e) {
            CgvLog.logException(e);
        }
        finally {
            super.finalize();
        }
    }
}
