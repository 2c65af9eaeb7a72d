/*
 * Runnable that samples memory once for a MemoryGaugeCollector, using the Timer it was built with,
 * and appends any reading to memoryMetricReadings. Its constructor takes the collector, timer and
 * kind in the same order as CpuGaugeTask.
 */
package perf;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.AndroidMemoryReading;

// Takes one memory reading and queues it on the collector; both kinds do the same.
public final class MemoryGaugeTask implements Runnable {
    public final Timer timer;
    public final int kind;
    public final MemoryGaugeCollector collector;

    /**
     * The kind comes last in the parameters but is stored first; the order of assignment has no
     * effect.
     */
    public MemoryGaugeTask(MemoryGaugeCollector memoryGaugeCollector, Timer timer, int i) {
        this.kind = i;
        this.collector = memoryGaugeCollector;
        this.timer = timer;
    }

    @Override
    public final void run() {
        final MemoryGaugeCollector memoryGaugeCollector = this.collector;
        final Timer timer = this.timer;
        // Any kind value takes one of the two branches, and the branches differ only in the names
        // of their locals.
        switch (this.kind) {
            case 0:
                final AndroidLogger androidLogger = MemoryGaugeCollector.logger;
                // When syncCollectMemoryMetric returns null, nothing is added to the list.
                final AndroidMemoryReading reading = memoryGaugeCollector.syncCollectMemoryMetric(timer);
                if (reading != null) {
                    memoryGaugeCollector.memoryMetricReadings.add(reading);
                    // Both this break and the one after the if leave the switch, so either path
                    // ends the run.
                    break;
                }
                break;
            default:
                final AndroidLogger androidLogger2 = MemoryGaugeCollector.logger;
                final AndroidMemoryReading reading2 = memoryGaugeCollector.syncCollectMemoryMetric(timer);
                if (reading2 != null) {
                    memoryGaugeCollector.memoryMetricReadings.add(reading2);
                    break;
                }
                break;
        }
    }
}
