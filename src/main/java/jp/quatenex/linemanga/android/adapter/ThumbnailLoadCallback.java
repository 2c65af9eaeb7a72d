/*
 * An image-load callback for a pager item's thumbnail. Whatever the load state and whatever type
 * value it was built with, each call clears the holder's loading flag, stamps its load start time
 * with the current time, stops the trace, and returns Unit to the Kotlin caller.
 */
package jp.quatenex.linemanga.android.adapter;

import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState;
import jp.quatenex.linemanga.android.utils.ThumbnailTrace;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThumbnailLoadCallback implements Function1 {
    public final int type;
    public final SimplePagerItemAdapter.ViewHolder holder;
    public final ThumbnailTrace trace;

    public ThumbnailLoadCallback(SimplePagerItemAdapter.ViewHolder holder, ThumbnailTrace trace, int type) {
        this.type = type;
        this.holder = holder;
        this.trace = trace;
    }

    @Override
    public final Object invoke(Object state) {
        ThumbnailTrace thumbnailTrace = this.trace;
        SimplePagerItemAdapter.ViewHolder viewHolder = this.holder;
        int n2 = this.type;
        ImageLoadState imageLoadState = (ImageLoadState) state;
        // Both branches perform identical steps, so type does not change the outcome.
        switch (n2) {
            case 0:
                viewHolder.setLoadStartTime(System.currentTimeMillis());
                viewHolder.setThumbnailLoading(false);
                // The trace is stopped on every invocation, so stop runs once per state the loader
                // reports.
                thumbnailTrace.stop();
                return Unit.INSTANCE;
            default:
                viewHolder.setLoadStartTime(System.currentTimeMillis());
                viewHolder.setThumbnailLoading(false);
                thumbnailTrace.stop();
                return Unit.INSTANCE;
        }
    }
}
