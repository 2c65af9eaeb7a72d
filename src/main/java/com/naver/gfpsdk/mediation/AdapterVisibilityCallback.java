/*
 * Routes a view observer's fulfillment to one of four static GfpAdAdapter hooks, chosen by a
 * selector fixed at construction. One callback class therefore serves the attach, 1px impression,
 * active-view and click-bounce checks for a given adapter.
 */
package com.naver.gfpsdk.mediation;

import com.naver.ads.visibility.DefaultViewObserverEntry;
import com.naver.ads.visibility.ViewObserverCallback;
import com.naver.ads.visibility.ViewObserverEntry;

public final class AdapterVisibilityCallback implements ViewObserverCallback<ViewObserverEntry> {

    public final int selector;

    public final GfpAdAdapter adapter;

    public AdapterVisibilityCallback(GfpAdAdapter adapter, int selector) {
        this.selector = selector;
        this.adapter = adapter;
    }

    // Dispatches to the adapter observer chosen by the selector.
    @Override
    public final void onFulfilled(ViewObserverEntry observerEntry, ViewObserverEntry observerEntry0) {
        // Both entries are cast to DefaultViewObserverEntry, so an observer that delivers another
        // ViewObserverEntry type throws ClassCastException before any dispatch.
        DefaultViewObserverEntry previous = (DefaultViewObserverEntry) observerEntry;
        DefaultViewObserverEntry current = (DefaultViewObserverEntry) observerEntry0;

        switch (this.selector) {
            case 0: {
                GfpAdAdapter.invokeOnAttachedObserver(this.adapter, previous, current);
                break;
            }
            case 1: {
                GfpAdAdapter.invokeOnImpress1pxObserver(this.adapter, previous, current);
                break;
            }
            case 2: {
                GfpAdAdapter.invokeOnActiveViewObserver(this.adapter, previous, current);
                break;
            }
            // Any selector other than 0, 1 or 2 falls here, for example 3 or -1, and runs the
            // click-bounce check.
            default: {
                GfpAdAdapter.invokeClickBounceCheck(this.adapter, previous, current);
            }
        }
    }

}
