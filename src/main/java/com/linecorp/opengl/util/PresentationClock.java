/*
 * Measures time since startNanos while running. When stopped, it keeps returning the last computed
 * value.
 */
package com.linecorp.opengl.util;

public class PresentationClock
{
    public long startNanos;
    public long timeNanos;
    public boolean running;
    
    public PresentationClock() {
        this.timeNanos = 0L;
        this.startNanos = 0L;
    }
    
    public long getTimeNanos() {
        if (this.running) {
            // Only a running clock refreshes the stored value.
            this.timeNanos = System.nanoTime() - this.startNanos;
        }
        return this.timeNanos;
    }
    
    public long getTimeMicros() {
        return this.getTimeNanos() / 1000L;
    }
}
