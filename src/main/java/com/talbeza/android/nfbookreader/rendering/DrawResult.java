/*
 * Bundles the outcome of a sheet state's draw: a future tied to the draw, an image quality and a
 * scaling method. merge combines the results of two draws into one.
 */
package com.talbeza.android.nfbookreader.rendering;

import com.talbeza.android.nfbookreader.concurrent.ThreadUtils;
import com.talbeza.guava.base.Preconditions;
import com.talbeza.guava.collect.Ordering;
import com.talbeza.guava.util.concurrent.ListenableFuture;
import com.talbeza.guava.util.concurrent.SettableFuture;

/**
 * A container for holding the result of the {@link Sheet.State#draw(android.graphics.Canvas, boolean, RenderingParameter)}
 * operation.
 */
public class DrawResult {
    public final ListenableFuture<?> future;

    public final ImageQuality quality;

    public final ScalingMethod scalingMethod;

    /**
     * Defaults to PLAIN scaling, GOOD quality and a fresh SettableFuture that nothing in this
     * class completes.
     */
    public DrawResult() {
        this(ScalingMethod.PLAIN);
    }

    public DrawResult(ScalingMethod scalingMethod) {
        this(ImageQuality.GOOD, scalingMethod);
    }

    private DrawResult(ImageQuality imageQuality, ScalingMethod scalingMethod) {
        this(SettableFuture.create(), imageQuality, scalingMethod);
    }

    public DrawResult(ListenableFuture<?> future, ImageQuality imageQuality, ScalingMethod scalingMethod) {
        // A null argument throws NullPointerException through checkNotNull.
        this.future = Preconditions.checkNotNull(future);
        this.quality = Preconditions.checkNotNull(imageQuality);
        this.scalingMethod = Preconditions.checkNotNull(scalingMethod);
    }

    /**
     * The futures are joined by ThreadUtils.combineFutures. The quality is the lower of the two in
     * enum declaration order, and the scaling method is the later of the two.
     */
    public static DrawResult merge(DrawResult first, DrawResult second) {
        ListenableFuture<?> future = ThreadUtils.combineFutures(first.future, second.future);
        ImageQuality quality = Ordering.<ImageQuality>natural().min(first.quality, second.quality);
        ScalingMethod method = Ordering.<ScalingMethod>natural().max(first.scalingMethod, second.scalingMethod);
        return new DrawResult(future, quality, method);
    }
}
