/*
 * GL-thread handling of a decoded tile. It uploads the bitmap into the request's texture slot,
 * gives the dispatcher's bitmap back to its queue, clears the pending entry and notifies the
 * listener on the main thread. A flagged tile also moves the layer to RUNNING.
 */
package jp.welvimex.android.ramen;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;

class TileLoadSuccess implements GlRunnable
{
    public final TileLoadRequest owner;
    public final TileDispatcher$1 dispatcher;
    public final Bitmap bitmap;

    public TileLoadSuccess(
            final TileLoadRequest owner,
            final TileDispatcher$1 dispatcher,
            final Bitmap bitmap)
    {
        this.owner = owner;
        this.dispatcher = dispatcher;
        this.bitmap = bitmap;
    }

    @Override
    public final void run(@NonNull final GL10 gl)
    {
        final TileLoadRequest owner = this.owner;
        final TileDispatcher$1 dispatcher = this.dispatcher;
        @SuppressWarnings("unchecked") final Queue<Bitmap> bitmapPool = dispatcher.queue;
        final Bitmap bitmap = this.bitmap;

        // A cancelled request, such as one whose slots releaseTextures already emptied, creates no
        // texture and changes no state; the dispatcher's bitmap is still returned to the queue, as
        // it is on the normal path.
        if (owner.cancelled) {
            bitmapPool.add(dispatcher.bitmap);
            return;
        }

        Ramen.createTexture(gl, owner.textureIds, owner.index, bitmap);

        bitmapPool.add(dispatcher.bitmap);

        final TiledLayer layer = TileLoadSuccess.this.owner.layer;

        layer.requests.remove(owner.tileInfo2);

        if (owner.tileInfo2.flag) {
            layer.loadState = TiledLayer.TileLoadState.RUNNING;
        }

        layer.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                layer.listener.onTileLoaded();
            }
        });
    }
}
