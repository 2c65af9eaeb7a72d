/*
 * Bridges view visibility observation to impression reporting on a slots view. When an observation
 * is fulfilled, both entries are narrowed to ViewGroupObserverEntry. They are then handed, with
 * the stored list, to the reporting method the mode picks.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots;

import com.naver.ads.visibility.ViewObserverCallback;
import com.naver.ads.visibility.ViewObserverEntry;
import com.naver.gfpsdk.internal.mediation.nda.slots.viewobserver.ViewGroupObserverEntry;

import java.util.List;

public final class BaseSlotsViewObserverCallback implements ViewObserverCallback {
    /**
     * 0 reports viewable impressions, and any other value reports 1px impressions.
     */
    public final int mode;

    public BaseSlotsViewObserverCallback(BaseSlotsView baseSlotsView, List list, int i) {
        this.mode = i;
        this.view = baseSlotsView;
        this.entries = list;
    }
    public final BaseSlotsView view;
    public final List entries;

    @Override
    public final void onFulfilled(ViewObserverEntry viewObserverEntry,
                                  ViewObserverEntry viewObserverEntry2) {
        int i = this.mode;
        // Both entries are cast before the switch, so an entry that is not a
        // ViewGroupObserverEntry fails with ClassCastException in either mode.
        ViewGroupObserverEntry viewGroupObserverEntry = (ViewGroupObserverEntry) viewObserverEntry;
        ViewGroupObserverEntry viewGroupObserverEntry2 = (ViewGroupObserverEntry) viewObserverEntry2;
        switch (i) {
            case 0:
                BaseSlotsView.reportViewableImpressions(this.view, this.entries, viewGroupObserverEntry, viewGroupObserverEntry2);
                return;
            default:
                BaseSlotsView.report1pxImpressions(this.view, this.entries, viewGroupObserverEntry, viewGroupObserverEntry2);
                return;
        }
    }
}
