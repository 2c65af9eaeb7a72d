/*
 * A presentation clock that can be armed to start on its next read. The armed read returns the
 * stopped time, and the clock runs from there.
 */
package com.linecorp.opengl.util;

public class LazyStartPresentationClock extends PresentationClock
{
    // When set, the next read starts the clock if it is not running yet.
    public boolean started;
    
    @Override
    public final long getTimeNanos() {
        // startNanos is set so counting resumes from the stored time. A clock stopped at 5,000 ns
        // returns 5,000, then counts up from 5,000.
        if (this.started) {
            final long timeNanos = super.getTimeNanos();
            this.started = false;
            if (!this.running) {
                this.startNanos = System.nanoTime() - this.timeNanos;
                this.running = true;
            }
            return timeNanos;
        }
        return super.getTimeNanos();
    }
    
    @Override
    public final long getTimeMicros() {
        if (this.started) {
            final long timeMicros = super.getTimeMicros();
            this.started = false;
            if (!this.running) {
                this.startNanos = System.nanoTime() - this.timeNanos;
                this.running = true;
            }
            return timeMicros;
        }
        return super.getTimeMicros();
    }
    
    /**
     * Goes through the base class, so reading here never starts an armed clock.
     */
    public final long getRawMicros() {
        return super.getTimeNanos() / 1000L;
    }
}
