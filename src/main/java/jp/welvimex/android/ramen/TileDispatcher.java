/*
 * Worker thread that renders tiles. For each request it takes a bitmap of the tile size from a
 * shared pool, or allocates one, clears it and has the listener draw into it. It then either pads
 * the edges and delivers the bitmap with its pool queue, or, if the request was cancelled, returns
 * the bitmap to the pool.
 */
package jp.welvimex.android.ramen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import androidx.annotation.NonNull;

import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * タイルの読み込みを別スレッドで行うディスパッチャー。
 */
class TileDispatcher extends Dispatcher<TileRequest> {

    public final TileLoader.TileLoadListener listener;
    /**
     * Pools are keyed by tile size and shared with other holders of this map; bitmaps made here
     * are size by size pixels and are only put into that size's queue.
     */
    public final ConcurrentHashMap<Integer, Queue<Bitmap>> bitmapPools;

    /**
     * {@link TileDispatcher}を生成する。
     *
     * @param listener    リスナー
     * @param queue       キュー
     * @param bitmapPools Bitmap プール
     * @param priority    スレッドの優先度
     */
    public TileDispatcher(@NonNull TileLoader.TileLoadListener listener,
                          @NonNull PriorityBlockingQueue<TileRequest> queue,
                          @NonNull ConcurrentHashMap<Integer, Queue<Bitmap>> bitmapPools,
                          int priority) {
        super(queue, priority);
        this.listener = listener;
        this.bitmapPools = bitmapPools;
    }

    @Override
    public final void process(@NonNull TileRequest request) throws Throwable {
        TileInfo tileInfo = request.tileInfo;

        // [サイズ -> キューマップ] のマップからキューを取得
        ConcurrentHashMap<Integer, Queue<Bitmap>> pools = bitmapPools;
        Queue<Bitmap> queue = pools.get(tileInfo.size);
        if (queue == null) {
            Queue<Bitmap> newQueue = new ConcurrentLinkedQueue<>();
            // putIfAbsent settles a race between threads: if another thread stored a queue first,
            // that queue is returned and used, and newQueue is dropped.
            queue = pools.putIfAbsent(tileInfo.size, newQueue);
            if (queue == null) {
                queue = newQueue;
            }
        }
        // キューからタイル用 Bitmap を取得
        Bitmap bitmap = queue.poll();
        // キューから取り出せなければ Bitmap をタイルサイズで生成する
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(
                    tileInfo.size, tileInfo.size, Bitmap.Config.ARGB_8888);
        }
        // 一応バッファをクリアする
        final Canvas canvas = new Canvas(bitmap);
        // A pooled bitmap may still hold the pixels of an earlier tile; clearing it to transparent
        // keeps them from showing where the listener draws nothing.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // 読み込み
        CancelChecker checker = new RequestCancelChecker(request);
        listener.renderTile(
                tileInfo.key, tileInfo.imageRect, tileInfo.bitmapRect, bitmap, tileInfo.flag,
                checker);

        if (!request.cancelled) {
            // Bitmap の端に隣接するピクセルのデータをコピーする
            Ramen.padEdges(bitmap, tileInfo.bitmapRect);

            // Bitmap と返却先のキューを添えて結果を渡す
            request.deliver(bitmap, new TileDispatcher$1(queue, bitmap));
        } else {
            // キャンセルされていればそのまま Bitmap をキューに返却する
            queue.add(bitmap);
        }
    }
}
