/*
 * One pending tile load for a layer. It remembers the texture id array and slot that the decoded
 * bitmap must fill, and the TileInfo used as its key in the layer's requests map. Both delivery
 * and errors from the loader are moved onto the GL handler, as TileLoadSuccess or TileLoadFailure
 * tasks.
 */
package jp.welvimex.android.ramen;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

class TileLoadRequest extends TileRequest
{
    public final TiledLayer layer;
    public final int[] textureIds;
    public final int index;
    public final TileInfo tileInfo2;

    public TileLoadRequest(
            final TiledLayer layer,
            final int msgWhat,
            final long priority,
            final TileInfo tileInfo,
            final int[] textureIds,
            final int index,
            final TileInfo tileInfo2)
    {
        super(msgWhat, priority, tileInfo);

        this.layer = layer;
        this.textureIds = textureIds;
        this.index = index;
        this.tileInfo2 = tileInfo2;
    }

    @Override
    public final void deliver(@NonNull final Bitmap bitmap, @NonNull final TileDispatcher$1 dispatcher) {
        final TileLoadSuccess task = new TileLoadSuccess(this, dispatcher, bitmap);

        layer.glHandler.post(task);
    }

    @Override
    public final void onError(@NonNull Throwable e) {
        final TileLoadFailure task = new TileLoadFailure(this, e);

        layer.glHandler.post(task);
    }
}
