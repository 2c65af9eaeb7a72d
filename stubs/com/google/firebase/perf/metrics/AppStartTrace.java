// Stand-in for Firebase Performance, which is not served here: only the member the app's dispatcher reads.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;

public class AppStartTrace {
    public final TransportManager O = new TransportManager();
}
