/*
 * Supplies one dependency per kind each time get is called, with no caching. Kind 0 builds a fresh
 * single-thread scheduled executor every time, kinds 1 and 2 defer to GaugeManager, and kind 4
 * gives an empty set. Kind 3, or any value outside 0 to 4, yields null.
 */
package perf;

import com.google.android.gms.common.util.Clock;
import com.google.firebase.inject.Provider;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Collections;
import java.util.concurrent.Executors;

// kind selects which dependency this provider supplies.
public final class PerfDependencyProvider implements Provider {
    public final int kind;

    public PerfDependencyProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // Each call creates a new executor, so whoever calls get owns it and must shut it
                // down.
                return Executors.newSingleThreadScheduledExecutor();
            case 1:
                return GaugeManager.c();
            case 2:
                return GaugeManager.b();
            case 3: {
                Clock clock = RemoteConfigComponent.DEFAULT_CLOCK;
                return null;
            }
            case 4:
                // Collections.emptySet is immutable, so adding to it throws
                // UnsupportedOperationException.
                return Collections.emptySet();
            default:
                return null;
        }
    }
}
