/*
 * Main-thread step that reports a tile failure to the layer listener, with the tracked tile's key
 * and the throwable.
 */
package jp.welvimex.android.ramen;

class TileLoadFailurePost implements Runnable
{
    public final TileLoadFailure task;

    public TileLoadFailurePost(final TileLoadFailure task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        final TileLoadFailure task = this.task;
        final TileLoadRequest owner = task.owner;

        owner.layer.listener.onLoadFailed(owner.tileInfo2.key, task.e);
    }
}
