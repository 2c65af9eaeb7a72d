// Stand-in for Firebase Performance, which is not served here: the metric upload accepts and drops.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;

public class TransportManager {
    public void c(TraceMetric metric, ApplicationProcessState state) {
    }
}
