/*
 * GL-thread handling of a failed tile load. Unless the request was cancelled, it drops the pending
 * entry and, for a flagged tile, marks the layer PREPARING_BASE_TILE_FAILED. The listener is told
 * in every case through TileLoadFailurePost.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

import javax.microedition.khronos.opengles.GL10;

class TileLoadFailure implements GlRunnable
{
    public final TileLoadRequest owner;
    public final Throwable e;

    public TileLoadFailure(final TileLoadRequest owner, final Throwable e)
    {
        this.owner = owner;
        this.e = e;
    }

    @Override
    public final void run(@NonNull final GL10 gl)
    {
        final TileLoadRequest owner = this.owner;
        final TiledLayer layer = owner.layer;

        if (!owner.cancelled) {
            // Removing the entry lets a later updateTiles queue the tile again, since it only
            // requests slots that have no texture and no pending entry.
            layer.requests.remove(owner.tileInfo2);

            if (owner.tileInfo2.flag) {
                layer.loadState = TiledLayer.TileLoadState.PREPARING_BASE_TILE_FAILED;
            }
        }

        layer.mainHandler.post(new TileLoadFailurePost(this));
    }
}
