/*
 * Applies a crop to a VideoTrackMediaFilter when run, as posted by its setOverrideRect: a null
 * rect clears the filter's crop, any other rect is copied into the filter's own RectF, created on
 * first use, and the transform is then recomputed.
 */
package com.linecorp.recorder.core;

import android.graphics.RectF;

class CropRectTask implements Runnable {

    public final RectF rect;
    public final VideoTrackMediaFilter filter;

    public CropRectTask(VideoTrackMediaFilter filter, RectF rect) {
        this.filter = filter;
        this.rect = rect;
    }

    @Override
    public final void run() {
        if (this.rect == null) {
            this.filter.cropRect = null;
        } else {
            if (this.filter.cropRect == null) {
                this.filter.cropRect = new RectF();
            }
            this.filter.cropRect.set(this.rect);
        }
        this.filter.updateTransform();
    }
}
