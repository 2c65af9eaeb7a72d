/*
 * Critical section for the transport uploader. It first passes the given events to the event
 * store's U call. It then calls b0 on the store with g.a() plus the delay for the same transport
 * context. It returns null, so the guard's caller gets no result.
 */
package app.transport.scheduling;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploaderPersistCriticalSection implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final Iterable events;
    public final TransportContext transportContext;
    /**
     * Added to g.a() as it is, so a very large delay can overflow the long sum.
     */
    public final long delay;

    public UploaderPersistCriticalSection(Uploader uploader, Iterable events, TransportContext transportContext, long delay) {
        this.uploader = uploader;
        this.events = events;
        this.transportContext = transportContext;
        this.delay = delay;
    }

    @Override
    public final Object execute() {
        Uploader uploader = this.uploader;
        EventStore eventStore = uploader.c;
        // U runs before b0, and both run within this one execute body under the same guard.
        eventStore.U(this.events);
        // Next allowed call time is the clock's current time plus the delay
        eventStore.b0(uploader.g.a() + this.delay, this.transportContext);
        return null;
    }
}
