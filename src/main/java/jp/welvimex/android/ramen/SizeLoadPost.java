/*
 * Main-thread end of a successful size lookup: it publishes the key and loaded size on the layer,
 * notifies the listener, then marks the layer ready so draw starts rendering.
 */
package jp.welvimex.android.ramen;

class SizeLoadPost implements Runnable
{
    public final SizeLoadTask task;

    public SizeLoadPost(final SizeLoadTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        final SizeLoadTask task = this.task;
        final LayerSizeRequest request = task.request;

        // A request cancelled by reset after the GL step ran is dropped here, which leaves key and
        // loadedSize null and ready false.
        if (request.cancelled) {
            return;
        }

        final TiledLayer layer = request.layer;
        final String key = request.key;

        layer.key = key;
        layer.loadedSize = task.size;
        layer.listener.onSizeReady(key);

        layer.ready = true;
    }
}
