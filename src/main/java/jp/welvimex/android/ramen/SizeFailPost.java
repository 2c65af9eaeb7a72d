/*
 * Main-thread half of a size failure: passes the request's key and throwable to the layer
 * listener, and does so even when the request was cancelled.
 */
package jp.welvimex.android.ramen;

class SizeFailPost implements Runnable
{
    public final SizeFailTask task;

    public SizeFailPost(final SizeFailTask task)
    {
        this.task = task;
    }

    @Override
    public final void run() {
        final SizeFailTask task = this.task;
        final LayerSizeRequest request = task.request;

        request.layer.listener.onLoadFailed(request.key, task.e);
    }
}
