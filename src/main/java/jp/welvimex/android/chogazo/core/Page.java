/*
 * Holds the per-page state for rendering: a TiledLayer that loads and draws the image, the content
 * state, the assigned key, index and item, and a default size, bounds, sheet layout and scale and
 * offset values. Queries such as getSize, getImage and hasLoadFailed combine contentState with the
 * layer's load state, so layer data counts only while the page is an ITEM. reset returns the
 * fields to their initial values so a Page can be reused, and defers the layer's own reset to the
 * main thread.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.welvimex.android.ramen.Size;
import jp.welvimex.android.ramen.TileSize;
import jp.welvimex.android.ramen.TiledLayer;

/**
 * Represents a page and holds objects (primarily {@link #tiledLayer})
 * used for rendering its contents.
 */
class Page {
    /**
     * Bound to the main looper, so posted layer work runs on the main thread whichever thread
     * calls reset.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TiledLayer tiledLayer;
    public final TileSize maxTileSize;
    public final TileSize baseTileSize;
    public ContentState contentState;

    @Nullable
    public String key;
    public int index = -1;
    public PageItem item;
    public Size defaultSize;
    public Rect bounds;
    public SheetLayout sheetLayout;

    public float scaleX = 1;
    public float scaleY = 1;
    public float offsetX = 0;
    public float offsetY = 0;

    public Image image;

    public Page(@NonNull TiledLayer tiledLayer,
                @Nullable TileSize maxTileSize,
                @NonNull TileSize baseTileSize) {
        contentState = ContentState.EMPTY;
        this.tiledLayer = tiledLayer;
        this.maxTileSize = maxTileSize;
        this.baseTileSize = baseTileSize;
        this.tiledLayer.margin = 1500;
    }

    public enum ContentState {
        EMPTY,
        /**
         * Blank page.
         */
        BLANK,
        PENDING_ITEM,
        ITEM,
    }

    /**
     * Synchronized so the fields are cleared together; the layer reset is only queued and runs
     * later on the main thread, so the layer may still hold old state right after this returns.
     */
    public final synchronized void reset() {
        contentState = ContentState.EMPTY;
        key = null;
        index = -1;
        item = null;
        defaultSize = null;
        bounds = null;
        sheetLayout = null;
        scaleX = 1;
        offsetX = 0;
        offsetY = 0;
        image = null;
        handler.post(tiledLayer::reset);
    }

    /** Whether the page's tiled layer knows its image size and can draw tiles. */
    public final boolean isLayerReady() {
        return isItem() && tiledLayer.ready;
    }

    /** The base tile once its texture is loaded, else null. */
    @Nullable
    public final jp.welvimex.android.ramen.TileInfo getBaseTile() {
        return tiledLayer.baseTextureIds[0] != 0 ? tiledLayer.baseTile : null;
    }

    public final boolean isItem() {
        return contentState == ContentState.ITEM;
    }

    public final boolean isEmpty() {
        return contentState == ContentState.EMPTY;
    }

    public final boolean matchesIndex(int index) {
        // The -1 check keeps a page with no index from matching a query for -1.
        return this.index != -1 && index == this.index;
    }

    /**
     * Checks whether loading of {@link #tiledLayer} failed.
     */
    public final boolean hasLoadFailed() {
        // Non-item pages never report failure, whatever state the layer was left in.
        if (!isItem()) return false;
        TiledLayer.TileLoadState loadState = tiledLayer.loadState;
        return loadState == TiledLayer.TileLoadState.PREPARING_SIZE_FAILED
                || loadState == TiledLayer.TileLoadState.PREPARING_BASE_TILE_FAILED;
    }

    /**
     * Returns the {@link #image} only if {@link #tiledLayer} is in a loading-related state.
     */
    @Nullable
    public final Image getImage() {
        switch (tiledLayer.loadState) {
            case PREPARING_SIZE:
            case PREPARING_BASE_TILE:
            case PREPARING_SIZE_FAILED:
            case PREPARING_BASE_TILE_FAILED:
                return image;
            default:
                return null;
        }
    }

    /**
     * @return Current {@link Size} of this page.
     */
    @Nullable
    public final Size getSize() {
        Size loadedSize;
        // Prefers the size the layer loaded; before that, or for non-item pages, falls back to
        // defaultSize, which may be null.
        if (isItem() && (loadedSize = tiledLayer.loadedSize) != null) {
            return loadedSize;
        } else {
            return defaultSize;
        }
    }

    public final float getScaledWidth(boolean isMinScale) {
        float scaledWidth = 0;
        Size size = getSize();
        if (size != null) {
            // A 1000-pixel-wide page at minScale 0.5 gives 500; with no size the result stays 0.
            scaledWidth = size.width * (isMinScale ? tiledLayer.minScale : tiledLayer.scale);
        }
        return scaledWidth;
    }

    public final float getScaledHeight(boolean isMinScale) {
        float scaledHeight = 0;
        Size size = getSize();
        if (size != null) {
            scaledHeight = size.height * (isMinScale ? tiledLayer.minScale : tiledLayer.scale);
        }
        return scaledHeight;
    }

    public final float getPositionX() {
        return tiledLayer.position.x;
    }

    public final float getScratchX() {
        return tiledLayer.scratchPoint.x;
    }
}
