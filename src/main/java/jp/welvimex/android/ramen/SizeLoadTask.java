/*
 * Runs on the GL thread once an image's size is known and prepares the layer for tiling. With a
 * tile size it builds one downscaled base tile covering the whole image, registers a load request
 * for it and queues it. Without a tile size the layer goes straight to RUNNING. With a texture
 * size it fills each level slot with a tiled texture set, then hands off to SizeLoadPost on the
 * main thread.
 */
package jp.welvimex.android.ramen;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import javax.microedition.khronos.opengles.GL10;

class SizeLoadTask implements GlRunnable
{
    public final LayerSizeRequest request;
    public final Size size;

    public SizeLoadTask(final LayerSizeRequest request, final Size size)
    {
        this.request = request;
        this.size = size;
    }

    @Override
    public final void run(@NonNull final GL10 gl)
    {
        final LayerSizeRequest request = this.request;

        // Requests cancelled by reset stop here, so no tile is built and nothing is posted to the
        // main thread.
        if (request.cancelled) {
            return;
        }

        final TiledLayer layer = request.layer;
        final Size size = this.size;

        if (request.tileSize != null) {
            final int tileSize = request.tileSize.value;
            final int originalWidth = size.width;
            final int originalHeight = size.height;
            final Rect rect = new Rect(
                    0, 0,
                    originalWidth, originalHeight);

            final Rect visibleRect;

            if (originalWidth <= tileSize && originalHeight <= tileSize) {
                /* Fits in a single tile: keep the full size. */
                visibleRect = new Rect(
                        0, 0,
                        originalWidth, originalHeight);
            } else {
                /* Scale down to fit within one tile. */
                final double resolution = Math.max(
                        originalWidth / (double) tileSize,
                        originalHeight / (double) tileSize);

                int width = (int) (originalWidth / resolution);
                int height = (int) (originalHeight / resolution);

                // Truncation can reach zero for very thin images: 10000x1 at tile 256 gives 1 /
                // 39.06, which truncates to 0, so the rect is kept at least one pixel wide and
                // high.
                if (width == 0) width++;
                if (height == 0) height++;

                visibleRect = new Rect(0, 0, width, height);
            }

            layer.baseTile = new TileInfo(
                    request.key,
                    tileSize,
                    rect,
                    visibleRect,
                    rect,
                    visibleRect,
                    true);

            // msgWhat 1 is used for base-tile requests and 2 for level tiles in updateTiles; the
            // priority is the layer's next counter value.
            final TileRequest tileRequest = new TileLoadRequest(
                    layer,
                    1,
                    ++layer.requestCounter,
                    layer.baseTile,
                    layer.baseTextureIds,
                    0,
                    layer.baseTile);

            // Registering the request lets updateTiles see that the load is in flight, so it does
            // not queue it a second time.
            layer.requests.put(layer.baseTile, tileRequest);

            layer.loadState = TiledLayer.TileLoadState.PREPARING_BASE_TILE;

            final TileLoader loader = layer.loader;
            // The tile's flag chooses the preload queue over the regular tile queue, the same rule
            // updateTiles applies.
            if (tileRequest.tileInfo.flag) {
                loader.preloadQueue.add(tileRequest);
            } else {
                loader.tileQueue.add(tileRequest);
            }
        } else {
            /* No base tile: operate with the level tiles only. */
            layer.loadState = TiledLayer.TileLoadState.RUNNING;
        }

        if (request.textureSize != null) {
            /* One set of tiled textures per zoom level. */
            for (int i = 0; i < layer.levelTextures.length; i++) {
                // Slot i receives 2^i as its last argument, so the eight slots get 1, 2, 4 … 128.
                layer.levelTextures[i] = new TiledTextures(
                        request.key,
                        size,
                        request.textureSize.value,
                        (int) Math.pow(2, i));
            }
        }

        layer.mainHandler.post(new SizeLoadPost(this));
    }
}
