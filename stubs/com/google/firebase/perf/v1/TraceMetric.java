// Stand-in for Firebase Performance, which is not served here: only the members the app's code calls.
package com.google.firebase.perf.v1;

public class TraceMetric {
    public static class Builder {
        public TraceMetric build() {
            return new TraceMetric();
        }
    }
}
