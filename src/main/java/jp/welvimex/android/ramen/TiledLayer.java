/*
 * Holds the state of one tiled image layer and drives its loading pipeline. loadLayer and clear
 * must be called on the main thread, as reset checks. These two, refresh and updateTiles each post
 * a GlRunnable to the GL handler. The request and task classes report back on the GL handler
 * first, then on the main handler for listener callbacks. GL tasks change the requests map, the
 * texture ids and loadState, while key, loadedSize and ready are set on the main thread. A texture
 * id of 0 marks an empty slot.
 */
package jp.welvimex.android.ramen;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class TiledLayer
{
    /* Layers at different zoom levels. Mipmap maximum number. */
    private static final int LAYER_COUNT = 8;

    /**
     * Written only by GL tasks. loadLayer sets PREPARING_SIZE, then SizeLoadTask sets
     * PREPARING_BASE_TILE or RUNNING, or SizeFailTask sets PREPARING_SIZE_FAILED. A flagged tile's
     * result then gives RUNNING or PREPARING_BASE_TILE_FAILED. refresh and updateTiles can return
     * the layer to PREPARING_BASE_TILE.
     */
    public enum TileLoadState
    {
        /** State immediately after initialization or after {@link TiledLayer#clear()}.
         * @see TiledLayer#loadLayer(String, TileSize, TileSize)
         */
        CLEARED,

        /** Loading of the layer has started.
         * Get the layer size. In order to texturize the layer, do some preparation tasks initially.
         */
        PREPARING_SIZE,

        /** Failed to prepare initial size.
         * Do not perform texturing.
         */
        PREPARING_SIZE_FAILED,

        /** Preparing the initial loading.
         * Load base tile and texturize the layer.
         */
        PREPARING_BASE_TILE,

        /** Failed to load base tile.
         * Cancel texturing.
         */
        PREPARING_BASE_TILE_FAILED,

        /** Tile texture loading occurs. Targeting levels.
         */
        RUNNING
    }

    /**
     * Every callback arrives through the main handler; onLoadFailed receives either the layer key,
     * for a size failure, or the failed tile's key.
     */
    public interface TilingListener
    {
        void onSizeReady(@NonNull final String key);
        void onLoadFailed(@NonNull final String key, @NonNull final Throwable e);
        void onTileLoaded();
    }

    public final GlHandler glHandler;
    public final TileLoader loader;
    public final TilingListener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Pending loads keyed by TileInfo. An entry exists from queueing until success, failure or
     * cancelRequest removes it, and its presence is what prevents duplicate requests.
     */
    public final HashMap<TileInfo, TileRequest> requests;
    public final PointF scratchPoint;

    public final int[] baseTextureIds;
    /**
     * Indexed by level; SizeLoadTask builds slot i with factor 2^i, and a slot is null when no
     * texture size was given or after a full release.
     */
    public final TiledTextures[] levelTextures;

    /** Key of current layer. */
    public String key;

    /** Size of layer. */
    public Size surfaceSize;

    /** Size of loaded image. */
    public Size loadedSize;

    /** Relative coordinates to view. */
    public final PointF position;

    /** Scale of the layer to view size. */
    public float scale;

    public float minScale;

    /**
     * Extra pixels added on every side of the surface when updateTiles tests visibility, so tiles
     * within this margin of the view are loaded as well.
     */
    public int margin;

    /**
     * Set by SizeLoadTask only when a tile size was given; cleared by a release with clearFields.
     */
    public TileInfo baseTile;

    /** Flags of load completed. */
    public boolean ready;

    /** Monotone increasing loading request number. */
    public long requestCounter;

    /** The state of layer itself. */
    public TileLoadState loadState;

    /** Request to get image size. */
    public LayerSizeRequest sizeRequest;

    /**
     * Rejects a null GL handler or loader; level slots start empty and the state starts as
     * CLEARED.
     */
    public TiledLayer(@NonNull final GlHandler glHandler, @NonNull final TileLoader loader, @NonNull final TilingListener listener)
    {
        if (glHandler == null || loader == null) {
            throw new IllegalArgumentException();
        }

        this.glHandler = glHandler;
        this.loader = loader;
        this.listener = listener;

        requests = new HashMap<>();
        scratchPoint = new PointF();

        position = new PointF();

        baseTextureIds = new int[1];
        minScale = 1f;
        scale = 1f;

        levelTextures = new TiledTextures[LAYER_COUNT];

        loadState = TileLoadState.CLEARED;

        // Starting at Long.MIN_VALUE and pre-incrementing gives the first request MIN_VALUE + 1
        // and leaves the whole long range for later requests.
        requestCounter = Long.MIN_VALUE;
    }

    /**
     * Returns false until SizeLoadPost has set ready; otherwise it returns the OR of every
     * drawTextureRect result. The base tile is drawn first, then the tiers from the highest index
     * down to 0.
     */
    public final boolean draw(@NonNull GL10 gl)
    {
        if (!ready) {
            /* Layer size is not ready yet. */
            return false;
        }

        boolean drawn = false;

        final Size surfaceSize = this.surfaceSize;
        final PointF position = this.position;
        final float x = position.x;
        final float y = position.y;
        final float scale = this.scale;

        final TileInfo baseTile = this.baseTile;
        final int[] baseTextureIds = this.baseTextureIds;

        /* Draw base image. */
        if (baseTile != null) {
            drawn = Ramen.drawTextureRect(
                    gl,
                    baseTextureIds[0],
                    baseTile.size,
                    surfaceSize,
                    baseTile.visibleRect,
                    baseTile.targetRect,
                    x,
                    y,
                    scale);
        }

        /* Resolution: low -> high (backward) */
        final TiledTextures[] levelTiers = this.levelTextures;

        // With descending order, the tier with factor 1 is drawn last, so it ends up on top.
        for (int level = levelTiers.length - 1; level >= 0; level--) {
            final TiledTextures levelTier = levelTiers[level];
            if (levelTier == null) {
                continue;
            }

            /* Arrayed from top left to bottom right */
            final int[] textureIds = levelTier.textureIds;
            final int length = textureIds.length;

            for (int i = 0; i < length; i++) {
                final TileInfo tileInfo = levelTier.tileInfos[i];

                drawn |= Ramen.drawTextureRect(
                        gl,
                        textureIds[i],
                        tileInfo.size,
                        surfaceSize,
                        tileInfo.visibleRect,
                        tileInfo.targetRect,
                        x,
                        y,
                        scale);
            }
        }

        return drawn;
    }

    /**
     * Starts loading the image named by key. At least one size is required: imageSize enables the
     * base tile and textureSizes the level tiers. reset cancels any earlier size request on the
     * main thread. The GL task then releases everything left from the previous image before it
     * queues the new size request, so the size result finds empty texture state.
     */
    public final void loadLayer(
            @NonNull final String key,
            @Nullable final TileSize textureSizes,
            @Nullable final TileSize imageSize)
    {
        if (key == null) {
            throw new IllegalArgumentException();
        }

        if (textureSizes == null && imageSize == null) {
            throw new IllegalArgumentException();
        }

        reset();

        // The key doubles as the image URI passed to SizeRequest; imageSize becomes the request's
        // tileSize and textureSizes its textureSize.
        final LayerSizeRequest request = sizeRequest = new LayerSizeRequest(
                this,
                key,
                imageSize,
                key,
                textureSizes);

        final GlRunnable task = new GlRunnable() {
            @Override
            public void run(@NonNull GL10 gl) {
                loadState = TileLoadState.PREPARING_SIZE;

                /* Texture of the image may remain because it has already loaded.
                 * Therefore, fully release the texture.
                 */
                releaseTextures(TiledLayer.this, gl, true);

                loader.sizeQueue.add(request);
            }
        };

        glHandler.post(task);
    }

    /**
     * Cancels the size request and unpublishes the key at once, then on the GL thread returns to
     * CLEARED and deletes every texture and tier.
     */
    public final void clear()
    {
        reset();

        final GlRunnable task = new GlRunnable() {
            @Override
            public void run(@NonNull GL10 gl) {
                loadState = TileLoadState.CLEARED;

                releaseTextures(TiledLayer.this, gl, true);
            }
        };

        glHandler.post(task);
    }

    /** Request refresh textures. */
    public final void refresh()
    {
        // A RefreshTask keeps the tiers and the base tile, so the next updateTiles queues their
        // loads again.
        final RefreshTask task = new RefreshTask(this);

        glHandler.post(task);
    }

    /**
     * @param x left position by view left edge.
     * @param y top position by view top edge.
     * @param scale relative scale by surface size.
     */
    public final void updateTiles(
            final float x,
            final float y,
            final float scale,
            final boolean recycle)
    {
        // Does nothing until SizeLoadPost has published a key and size. The GL task queues the
        // base tile again if needed and picks one level from the scale. For that level it walks
        // every tile in a spiral out from the centre of the visible range, loading visible tiles
        // and cancelling the rest (deleting them too unless recycle is set). Every other level is
        // cancelled and, unless recycle is set, emptied.
        if (key == null || loadedSize == null) {
            /* Not initialized. */
            return;
        }

        // margin is read now on the calling thread, while x, y and scale are captured by the task.
        final int margin = this.margin;
        final GlRunnable task = new GlRunnable() {
            @Override
            public void run(@NonNull final GL10 gl) {
                final Size surfaceSize = TiledLayer.this.surfaceSize;
                if (surfaceSize == null) {
                    /* Not ready to draw */
                    return;
                }

                final TileInfo baseTile = TiledLayer.this.baseTile;
                final TileLoader loader = TiledLayer.this.loader;
                final HashMap<TileInfo, TileRequest> requests = TiledLayer.this.requests;

                /* While loading is in progress, do not queue the request multiple times. */
                if (baseTile != null && baseTextureIds[0] == 0 && !requests.containsKey(baseTile)) {
                    // This happens after refresh, or after a failed base load, has left the base
                    // slot at 0 with no pending entry.
                    final TileInfo tileInfo = TiledLayer.this.baseTile;
                    final TileRequest request = new TileLoadRequest(
                            TiledLayer.this,
                            1,
                            ++TiledLayer.this.requestCounter,
                            tileInfo,
                            baseTextureIds,
                            0,
                            tileInfo);

                    requests.put(TiledLayer.this.baseTile, request);

                    loadState = TileLoadState.PREPARING_BASE_TILE;

                    /* Base tiles have their own queue. */
                    if (request.tileInfo.flag) {
                        loader.preloadQueue.add(request);
                    } else {
                        loader.tileQueue.add(request);
                    }
                }

                /* Canvas size to work as a new logical drawing area. */
                final Size imageSize = new Size(
                        surfaceSize.width + margin * 2,
                        surfaceSize.height + margin * 2);

                final float posX = x + margin;
                final float posY = y + margin;/* TextureView coordinates start upper left.(= view) */

                final TiledTextures[] levelTiers = levelTextures;
                final int levelLength = levelTiers.length;

                /* Pick the level whose downscale factor is the largest power of two not above 1 / scale. */
                int level = (int) (1f / scale);
                // Counts halvings of (int)(1 / scale) down to 1, capped at levelLength - 1. Scale
                // 0.3 gives 3 → 1, which is level 1. Scale 0.1 gives 10 → 5 → 2 → 1, which is
                // level 3. Any scale above 0.5 gives level 0.
                int layerCount = 0;
                for (; level > 1 && layerCount < levelLength - 1; level >>= 1, layerCount++) {
                }
                final Size imageViewSize = imageSize;

                for (int i = levelLength - 1; i >= 0; i--) {
                    final TiledTextures levelTier = levelTiers[i];
                    if (levelTier == null) {
                        continue;
                    }

                    final int[] textureIds = levelTier.textureIds;
                    final TileInfo[] tileInfos = levelTier.tileInfos;

                    /* Check it is within the resolution's tile texture range */
                    if (!(layerCount == i &&
                            posX < imageViewSize.width &&
                            0 < levelTier.textureSize.width * scale + posX &&
                            posY < imageViewSize.height &&
                            0 < levelTier.textureSize.height * scale + posY))
                    {
                        /* Out of display area: cancel pending loads of this level. */
                        for (int texIndex = 0; texIndex < textureIds.length; texIndex++) {
                            cancelRequest(tileInfos[texIndex]);
                        }

                        // With recycle set, hidden tiers keep their GPU textures and only their
                        // pending loads are cancelled.
                        if (!recycle) {
                            for (int texIndex = 0; texIndex < textureIds.length; texIndex++) {
                                if (textureIds[texIndex] != 0) {
                                    gl.glDeleteTextures(1, textureIds, texIndex);
                                    textureIds[texIndex] = 0;
                                }
                            }
                        }

                        continue;
                    }

                    // The two scans find the first and last visible column from each end; when no
                    // column is visible, both end at -1, and horizontalMax is an exclusive bound.
                    final int horizontalCount = levelTier.columnCount;
                    int horizontalMin = 0;
                    for (; horizontalMin < horizontalCount; horizontalMin++) {
                        if (levelTier.isColumnVisible(horizontalMin, posX, posY, scale, imageSize)) {
                            break;
                        }
                    }
                    if (horizontalMin >= horizontalCount) {
                        horizontalMin = -1;
                    }
                    int horizontalLast = horizontalCount - 1;
                    for (; horizontalLast >= 0; horizontalLast--) {
                        if (levelTier.isColumnVisible(horizontalLast, posX, posY, scale, imageSize)) {
                            break;
                        }
                    }
                    int horizontalMax = horizontalLast + 1;

                    final int verticalCount = levelTier.rowCount;
                    int verticalMin = 0;
                    for (; verticalMin < verticalCount; verticalMin++) {
                        if (levelTier.isRowVisible(verticalMin, posX, posY, scale, imageSize)) {
                            break;
                        }
                    }
                    if (verticalMin >= verticalCount) {
                        verticalMin = -1;
                    }
                    int verticalLast = verticalCount - 1;
                    for (; verticalLast >= 0; verticalLast--) {
                        if (levelTier.isRowVisible(verticalLast, posX, posY, scale, imageSize)) {
                            break;
                        }
                    }
                    int verticalMax = verticalLast + 1;

                    // Reached only when a tier passed the overlap test but no column or row was
                    // found visible; the message lists the inputs.
                    if (horizontalMin == -1 || horizontalLast == -1 || verticalMin == -1 || verticalLast == -1) {
                        /* No visible tile row or column. */
                        throw new IllegalArgumentException(
                                "TextureSize=(" + levelTier.textureSize + ")" +
                                        "posX=" + posX +
                                        ", posY=" + posY +
                                        ", scale=" + scale +
                                        ", surface=(" + imageViewSize + ")");
                    }

                    /* Find starting at center */
                    int loadX = (horizontalMax - horizontalMin) / 2 + horizontalMin;
                    // The centre of the half-open visible range: columns 2 to 6 give (7 - 2) / 2 +
                    // 2 = 4, and rows are handled the same way.
                    int loadY = (verticalMax - verticalMin) / 2 + verticalMin;

                    // mileage counts the steps left on the current leg and loopCount picks the
                    // direction. Legs run 1, 1, 2, 2, 3, 3 … long and turn left, up, right, down,
                    // with loadY growing downward. From (4, 3), the walk visits (3, 3), (3, 2),
                    // (4, 2), (5, 2), (5, 3), (5, 4), then rings of growing size.
                    int loopCount = 0;
                    int mileage = 1;
                    // count rises only at positions inside the grid, so the loop ends once
                    // textureIds.length such positions have been visited; off-grid positions are
                    // only stepped over.
                    int count = 0;
                    /* Spiral outward from the center until every tile has been visited. */
                    while (count < textureIds.length) {
                        /* Load tile, clear out texture or just skip. */
                        if (horizontalMin < horizontalMax &&
                                verticalMin < verticalMax &&
                                horizontalMin <= loadX && loadX < horizontalMax &&
                                verticalMin <= loadY && loadY < verticalMax) {
                            // Row-major slot: with 4 columns, loadX 1 and loadY 2 give slot 9.
                            final int addr = loadY * horizontalCount + loadX;

                            final TileInfo tileInfo = tileInfos[addr];

                            // A slot is requested only when it has no texture and no pending
                            // entry, so repeated updateTiles calls do not duplicate loads.
                            if (textureIds[addr] == 0 && !requests.containsKey(tileInfo)) {
                                final TileInfo ti = tileInfos[addr];
                                // msgWhat 2 marks a level tile, where the base tile uses 1; each
                                // request takes the next counter value.
                                final TileRequest request = new TileLoadRequest(
                                        TiledLayer.this,
                                        2,
                                        ++TiledLayer.this.requestCounter,
                                        ti,
                                        textureIds,
                                        addr,
                                        ti);

                                requests.put(tileInfo, request);

                                if (request.tileInfo.flag) {
                                    loader.preloadQueue.add(request);
                                } else {
                                    loader.tileQueue.add(request);
                                }
                            }
                            count++;
                        } else if (horizontalCount > 0 &&
                                verticalCount > 0 &&
                                0 <= loadX && loadX < horizontalCount &&
                                0 <= loadY && loadY < verticalCount)
                        {
                            // The position is inside the grid but outside the visible range, so
                            // its pending load is cancelled and, unless recycle is set, its
                            // texture is deleted.
                            final int addr = loadY * horizontalCount + loadX;

                            /* Clear out out-of-view tiles. */
                            boolean removed = cancelRequest(tileInfos[addr]);

                            if (!recycle && (textureIds[addr] != 0 || removed)) {
                                for (int ii = addr; ii < addr + 1; ii++) {
                                    if (textureIds[ii] != 0) {
                                        gl.glDeleteTextures(1, textureIds, ii);
                                        textureIds[ii] = 0;
                                    }
                                }
                            }
                            count++;
                        }

                        mileage--;

                        if (mileage <= 0) {
                            mileage = loopCount / 2 + 1;
                            loopCount++;
                        }

                        switch (loopCount % 4) {
                            case 0:
                                loadY++;
                                break;

                            case 1:
                                loadX--;
                                break;

                            case 2:
                                loadY--;
                                break;

                            case 3:
                                loadX++;
                                break;

                            default:
                                throw new RuntimeException();
                        }
                    }
                }
            }
        };

        glHandler.post(task);
    }

    /** Cancels a pending request for the tile, if any.
     * @return whether a request was cancelled.
     */
    public final boolean cancelRequest(@Nullable final TileInfo tileInfo)
    {
        if (tileInfo != null) {
            final HashMap<TileInfo, TileRequest> requests = this.requests;
            final TileRequest request = requests.get(tileInfo);

            if (request != null) {
                // Marking the request makes TileLoadSuccess and TileLoadFailure tasks already
                // queued for it skip their state changes, and removing the entry lets the tile be
                // requested again.
                request.cancelled = true;

                requests.remove(tileInfo);

                return true;
            }
        }

        return false;
    }

    /**
     * Main-thread only. It unpublishes the layer, so draw returns false and updateTiles returns
     * early. It also cancels the size request, so the size tasks stop acting on its result, though
     * a failure is still reported to the listener. Textures are not touched here; loadLayer and
     * clear follow with a GL task that releases them.
     */
    public final void reset()
    {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("TiledLayer must be invoked from the main thread.");
        }

        ready = false;

        key = null;
        loadedSize = null;

        final LayerSizeRequest sizeRequest = this.sizeRequest;
        if (sizeRequest != null) {
            sizeRequest.cancelled = true;
            this.sizeRequest = null;
        }
    }

    /**
     * Cancels the pending loads of the base tile and of every level tile, then deletes all GL
     * textures and zeroes their ids so updateTiles treats the slots as empty. loadLayer and clear
     * pass clearFields true, so the base tile and every tier are dropped. RefreshTask passes
     * false, so the same tiles are loaded again.
     */
    public static void releaseTextures(
            final TiledLayer layer,
            final GL10 gl,
            final boolean clearFields)
    {
        // Cancelling comes first so that a success task already queued for these slots does not
        // upload into ids that are about to be zeroed.
        layer.cancelRequest(layer.baseTile);

        if (clearFields) {
            layer.baseTile = null;
        }

        final int[] baseTextureIds = layer.baseTextureIds;
        for (int i = 0; i < baseTextureIds.length; i++) {
            if (baseTextureIds[i] != 0) {
                gl.glDeleteTextures(1, baseTextureIds, i);
                baseTextureIds[i] = 0;
            }
        }

        final TiledTextures[] levelTextures = layer.levelTextures;
        for (int l = 0; l < levelTextures.length; l++) {
            final TiledTextures levelTexture = levelTextures[l];

            if (levelTexture != null) {
                for (int i = 0; i < levelTexture.textureIds.length; i++) {
                    layer.cancelRequest(levelTexture.tileInfos[i]);
                }

                for (int i = 0; i < levelTextures[l].textureIds.length; i++) {
                    if (levelTextures[l].textureIds[i] != 0) {
                        gl.glDeleteTextures(1, levelTextures[l].textureIds, i);
                        levelTextures[l].textureIds[i] = 0;
                    }
                }
            }

            if (clearFields) {
                levelTextures[l] = null;
            }
        }
    }
}
