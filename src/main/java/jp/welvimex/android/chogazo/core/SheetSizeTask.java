/*
 * Runs on the store's main handler and either queues image-size loads or cancels them, depending
 * on kind. Kind 0 walks the size array and, for each non-blank item whose size is still null,
 * replaces any pending request with a new ImageSizeRequest whose SizeCallback writes the result
 * back. Any other kind cancels and clears every pending request.
 */
package jp.welvimex.android.chogazo.core;

import android.util.SparseArray;

import jp.welvimex.android.ramen.Request;
import jp.welvimex.android.ramen.Size;

public final class SheetSizeTask implements Runnable {

    public final int kind;
    public final SheetSizeStore store;

    public SheetSizeTask(SheetSizeStore store, int kind) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Nothing is queued before items are set or once sizes have been computed.
                if (store.items == null || store.sizesComputed) {
                    break;
                }
                Size[] sizes = store.sizes;
                for (int i = 0, len = sizes.length; i < len; i++) {
                    if (sizes[i] == null) {
                        SheetItem item = store.items.get(i);
                        // Blank items never get a size request.
                        if (item instanceof BlankSheetItem) {
                            continue;
                        }
                        SparseArray<LoadExecutor.LoadRequest> sa = store.pendingRequests;
                        // An earlier request for this index is cancelled and removed, so at most
                        // one live request exists per index.
                        Request r = sa.get(i);
                        if (r != null) {
                            r.cancelled = true;
                            sa.delete(i);
                        }
                        // The callback keeps this exact array, which lets it discard results once
                        // the store's array has been replaced.
                        SizeCallback sizeCallback = new SizeCallback(store, sizes, i);
                        SheetSizeStore.ImageSizeRequest request = store.new ImageSizeRequest(sizeCallback, item.pageItem);
                        // Registering the request in pendingRequests before queuing it lets a
                        // later reset cancel it.
                        sa.put(i, request);
                        store.executor.queue.add(request);
                    }
                }
                break;
            default:
                // Cancelling before clearing lets requests already handed to the executor notice
                // they are stale.
                SparseArray<LoadExecutor.LoadRequest> requests = store.pendingRequests;
                for (int i = 0, size = requests.size(); i < size; i++) {
                    requests.valueAt(i).cancelled = true;
                }
                requests.clear();
                break;
        }
    }
}
