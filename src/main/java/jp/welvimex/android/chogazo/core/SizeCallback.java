/*
 * Remembers the store, the size array and the index a size request was made for. When a size
 * arrives, it writes the size into that slot, drops the pending request and has the store re-check
 * readiness.
 */
package jp.welvimex.android.chogazo.core;

import jp.welvimex.android.ramen.Size;

// いわゆるクロージャ相当の機能を提供するためのクラス
public final class SizeCallback {

    public final SheetSizeStore store;
    public final Size[] sizes;
    public final int index;

    public SizeCallback(SheetSizeStore store, Size[] sizes, int index) {
        this.store = store;
        this.sizes = sizes;
        this.index = index;
    }

    public final void onSizeLoaded(Size size) {
        SheetSizeStore s = store;
        // A null size leaves the slot empty and the request still registered as pending.
        if (size != null) {
            Size[] sizes = s.sizes;
            // This identity check means that if a new array has been installed since, the result
            // belongs to the old item list and is discarded.
            if (this.sizes == sizes) {
                sizes[this.index] = size;
                s.pendingRequests.delete(this.index);
                s.updateReadiness();
            }
        }
    }
}
