/*
 * A Guava predicate over DefaultPreloadManager.Status values that runs one of two static tests on
 * SourcePreloadControl, chosen by the index fixed at construction.
 */
package androidx.media3.exoplayer.source.preload;

import com.google.common.base.Predicate;

public final class a_2 implements Predicate {
    public final int caseIndex;

    public a_2(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final boolean apply(Object obj) {
        DefaultPreloadManager.Status status = (DefaultPreloadManager.Status) obj;
        // Index 0 uses b; every other index, negative ones included, falls through to c.
        switch (this.caseIndex) {
            case 0:
                return DefaultPreloadManager.SourcePreloadControl.b(status);
            default:
                return DefaultPreloadManager.SourcePreloadControl.c(status);
        }
    }
}
