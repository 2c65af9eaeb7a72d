/*
 * Worker thread that loads image sizes. For each queued request it asks the listener for the size
 * of the source, then reports the result unless the request was cancelled in the meantime.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * サイズの読み込みを別スレッドで行うディスパッチャー。
 */
class SizeDispatcher extends Dispatcher<SizeRequest> {

    public final TileLoader.TileLoadListener listener;

    /**
     * {@link SizeDispatcher}を生成する。
     *
     * @param listener リスナー
     * @param queue    キュー
     */
    public SizeDispatcher(@NonNull TileLoader.TileLoadListener listener,
                          @NonNull LinkedBlockingQueue<SizeRequest> queue) {
        // スレッドの優先度は 7
        super(queue, 7);
        this.listener = listener;
    }

    @Override
    public final void process(@NonNull SizeRequest request) throws Throwable {

        // サイズの読み込み
        CancelChecker checker = new RequestCancelChecker(request);
        Size size = listener.loadSize(request.source, checker);

        // 最終的にキャンセルされてなければサイズの取得完了のコールバックを実行
        if (!request.cancelled) {
            // This second cancel check drops results for requests that were cancelled while
            // loadSize was running.
            request.onSizeLoaded(size);
        }
    }
}
