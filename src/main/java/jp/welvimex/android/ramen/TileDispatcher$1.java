/*
 * Holds a delivered tile bitmap together with the pool queue for its tile size.
 */
package jp.welvimex.android.ramen;

import android.graphics.Bitmap;

import java.util.Queue;

class TileDispatcher$1 {
    public final Queue queue;
    public final Bitmap bitmap;

    public TileDispatcher$1(Queue queue, Bitmap bitmap) {
        this.queue = queue;
        this.bitmap = bitmap;
    }
}
