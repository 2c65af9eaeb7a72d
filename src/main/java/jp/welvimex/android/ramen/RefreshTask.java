/*
 * Posted by TiledLayer.refresh() to delete every GL texture of a layer while keeping its base tile
 * and level tiers, so the next updateTiles call queues their loads again.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

import javax.microedition.khronos.opengles.GL10;

class RefreshTask implements GlRunnable
{
    public final TiledLayer layer;

    public RefreshTask(final TiledLayer layer)
    {
        this.layer = layer;
    }

    @Override
    public final void run(@NonNull final GL10 gl)
    {
        final TiledLayer layer = this.layer;

        // The base texture is about to be deleted, so a running layer that has a base tile goes
        // back to waiting for it.
        if (layer.loadState == TiledLayer.TileLoadState.RUNNING) {
            if (layer.baseTile != null) {
                layer.loadState = TiledLayer.TileLoadState.PREPARING_BASE_TILE;
            }
        }

        TiledLayer.releaseTextures(layer, gl, false);
    }
}
