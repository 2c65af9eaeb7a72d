/*
 * Shares one list of entries between two callback interfaces. It forwards observer fulfilment to
 * MultipleViewGroupContext and forwards the other interface's invoke to a static call.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots.viewobserver;

import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.f00;
import com.naver.ads.internal.video.os;
import com.naver.ads.visibility.ViewObserverCallback;
import com.naver.ads.visibility.ViewObserverEntry;

import java.util.List;

public final class MultipleViewGroupObserverCallback implements ViewObserverCallback, os.a_2 {
    public final List entries;

    public MultipleViewGroupObserverCallback(List list) {
        this.entries = list;
    }

    @Override
    public void invoke(Object Loss) {
        // The argument is cast to f00.g, so any other type fails with ClassCastException.
        bi.c.a(this.entries, (f00.g) Loss);
    }

    @Override
    public void onFulfilled(ViewObserverEntry viewObserverEntry,
                            ViewObserverEntry viewObserverEntry2) {
        // Both observer entries are narrowed to ViewGroupObserverEntry and passed on with the
        // shared list.
        MultipleViewGroupContext.notifyImpressionContexts(this.entries, (ViewGroupObserverEntry) viewObserverEntry, (ViewGroupObserverEntry) viewObserverEntry2);
    }
}
