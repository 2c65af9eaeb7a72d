/*
 * Runnable that samples CPU once for a CpuGaugeCollector, using the Timer it was built with, and
 * adds any result to the collector's cpuMetricReadings.
 */
package perf;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;

// Takes one CPU reading and queues it on the collector; both kinds do the same.
public final class CpuGaugeTask implements Runnable {
    public final int kind;
    public final CpuGaugeCollector collector;
    /**
     * Passed to syncCollectCpuMetric on each run, so the same Timer is reused if the task runs
     * more than once.
     */
    public final Timer startTime;

    public CpuGaugeTask(CpuGaugeCollector cpuGaugeCollector, Timer timer, int i) {
        this.kind = i;
        this.collector = cpuGaugeCollector;
        this.startTime = timer;
    }

    @Override
    public final void run() {
        CpuGaugeCollector collector = this.collector;
        Timer timer = this.startTime;
        // Any kind value takes one of the two branches, and the branches differ only in the names
        // of their locals.
        switch (this.kind) {
            case 0:
                AndroidLogger androidLogger = CpuGaugeCollector.logger;
                // A null result from syncCollectCpuMetric adds nothing, so the list only ever
                // grows by non-null readings.
                CpuMetricReading reading = collector.syncCollectCpuMetric(timer);
                if (reading != null)
                    collector.cpuMetricReadings.add(reading);
                break;
            default:
                AndroidLogger androidLogger2 = CpuGaugeCollector.logger;
                CpuMetricReading reading2 = collector.syncCollectCpuMetric(timer);
                if (reading2 != null)
                    collector.cpuMetricReadings.add(reading2);
                break;
        }
    }
}
