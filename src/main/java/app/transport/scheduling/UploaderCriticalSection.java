/*
 * Runs one of two event-store calls for a single transport context inside a SynchronizationGuard
 * critical section and returns its result to the guard's caller. Mode 0 calls T and any other mode
 * calls Y, both on the uploader's store with the same context.
 */
package app.transport.scheduling;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploaderCriticalSection implements SynchronizationGuard.CriticalSection {
    public final int mode;
    public final TransportContext transportContext;
    public final Uploader uploader;

    public UploaderCriticalSection(Uploader uploader, TransportContext transportContext, int mode) {
        this.mode = mode;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override
    public final Object execute() {
        switch (this.mode) {
            case 0:
                return this.uploader.c.T(this.transportContext);
            default:
                return this.uploader.c.Y(this.transportContext);
        }
    }
}
