/*
 * Runs one of two deferred notifications picked by kind. For 0 it forwards a draw-begin or
 * draw-end event to the view's OnDrawListener. For any other kind it installs a new item list in a
 * SheetSizeStore and resets its size state. flag chooses begin or end in the first case and, in
 * the second, whether a SheetSizeTask that loads missing sizes is posted afterwards.
 */
package jp.welvimex.android.chogazo.core;

import android.util.SparseArray;

import java.util.List;

import jp.welvimex.android.ramen.Size;

// 描画開始・終了の通知、またはシートサイズ情報の再設定を行います。
public final class NotifyRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object arg;
    public final boolean flag;

    public NotifyRunnable(Object owner, Object arg, boolean flag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BookView.OnPageDrawNotifier notifier = (BookView.OnPageDrawNotifier) owner;
                BookView view = notifier.view;
                BookView.OnDrawListener l = view.onDrawListener;
                // The event is dropped when no listener is set or when arg is no longer the view's
                // current pager.
                if (l == null) {
                    break;
                }
                BookPager pager = (BookPager) arg;
                if (pager != view.pager) {
                    break;
                }
                if (flag) {
                    l.onDrawBegin();
                } else {
                    l.onDrawEnd();
                }
                break;
            default:
                SheetSizeStore store = (SheetSizeStore) owner;
                // Both readiness flags are cleared and a new null-filled array matching the new
                // list's length is made, so sizes from the old list are never read against it.
                store.allSizesKnown = false;
                store.sizesComputed = false;
                store.items = (List<SheetItem>) arg;
                store.sizes = new Size[store.items.size()];
                SparseArray<LoadExecutor.LoadRequest> sa = store.pendingRequests;
                // Every outstanding request is flagged cancelled before the map is cleared, so
                // loaders still holding one can see it is stale.
                for (int i = 0, size = sa.size(); i < size; i++) {
                    sa.valueAt(i).cancelled = true;
                }
                sa.clear();
                store.fillBlankItems();
                if (flag) {
                    // Kind 0 makes the task queue a load for each non-blank slot still null.
                    store.mainHandler.post(new SheetSizeTask(store, 0));
                }
                break;
        }
    }
}
