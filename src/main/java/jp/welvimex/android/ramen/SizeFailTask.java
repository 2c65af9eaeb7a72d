/*
 * GL-thread half of a size failure: it marks the layer PREPARING_SIZE_FAILED, then hands itself to
 * the main thread through SizeFailPost for the listener callback.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

import javax.microedition.khronos.opengles.GL10;

class SizeFailTask implements GlRunnable
{
    public final LayerSizeRequest request;
    public final Throwable e;

    public SizeFailTask(final LayerSizeRequest request, final Throwable e)
    {
        this.request = request;
        this.e = e;
    }

    @Override
    public final void run(@NonNull final GL10 gl)
    {
        final LayerSizeRequest request = this.request;
        final TiledLayer layer = request.layer;

        // A cancelled request was superseded by reset, so it must not overwrite the state of a
        // newer load.
        if (!request.cancelled) {
            layer.loadState = TiledLayer.TileLoadState.PREPARING_SIZE_FAILED;
        }

        layer.mainHandler.post(new SizeFailPost(this));
    }
}
