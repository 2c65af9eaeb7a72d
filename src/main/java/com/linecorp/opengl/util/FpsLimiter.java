/*
 * Decides per frame timestamp whether a frame should be drawn. It keeps a credit of unspent
 * interval time and skips a frame once the credit exceeds one interval. With the default huge
 * interval, every frame is due.
 */
package com.linecorp.opengl.util;

public class FpsLimiter
{
    public long lastTimeNanos;
    public boolean started;
    public float accumulatedTime;
    public float frameInterval;
    public float credit;
    
    public FpsLimiter() {
        this.frameInterval = Float.MAX_VALUE;
    }

    public final boolean isFrameDue(final long timeNanos) {
        if (!this.started) {
            this.lastTimeNanos = timeNanos;
            this.started = true;
            return true;
        }
        boolean due = true;
        final float elapsed = timeNanos - this.lastTimeNanos;
        // Example with an interval of 30 and calls 10 apart: the credit becomes 20, so the frame
        // is due. The next call makes it 40, which is over 30, so it drops to 10 and that frame is
        // skipped.
        this.credit += this.frameInterval - elapsed;
        if (!Float.isInfinite(this.credit) && this.credit > this.frameInterval) {
            this.credit -= this.frameInterval;
            due = false;
        }
        this.accumulatedTime += elapsed;
        if (this.accumulatedTime > 1000000.0f) {
            this.accumulatedTime -= 1000000.0f;
        }
        this.lastTimeNanos = timeNanos;
        return due;
    }
}
