/*
 * Carries the extra data for one layer-size lookup and moves the loader's answer onto the GL
 * thread. A failure is wrapped in a SizeFailTask and a measured size in a SizeLoadTask, and both
 * are posted to the layer's GL handler, so the layer's state is only changed there.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

class LayerSizeRequest extends SizeRequest
{
    public final TiledLayer layer;
    public final TileSize tileSize;
    public final String key;
    public final TileSize textureSize;

    public LayerSizeRequest(
            final TiledLayer layer,
            final String imageUri,
            final TileSize tileSize,
            final String key,
            final TileSize textureSize) {

        super(imageUri);

        this.layer = layer;
        this.tileSize = tileSize;
        this.key = key;
        this.textureSize = textureSize;
    }

    @Override
    public final void onError(@NonNull Throwable e)
    {
        final SizeFailTask task = new SizeFailTask(this, e);

        layer.glHandler.post(task);
    }

    @Override
    public final void onSizeLoaded(@NonNull Size size)
    {
        final SizeLoadTask task = new SizeLoadTask(this, size);

        layer.glHandler.post(task);
    }
}
