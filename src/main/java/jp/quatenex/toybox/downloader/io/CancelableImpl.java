/*
 * Keeps cancellation in a volatile flag, and checkCancelled turns a set flag into a
 * CancelException so a worker loop can abort through its normal IOException handling.
 */
package jp.quatenex.toybox.downloader.io;

import jp.quatenex.toybox.ToyboxDownloaderContext;
import jp.quatenex.toybox.common.util.Logger;

public class CancelableImpl implements Cancelable {

    public static final Logger logger = ToyboxDownloaderContext.logger;

    /**
     * Volatile so a value written by one thread is seen by another thread polling checkCancelled.
     */
    public volatile boolean cancelled = false;

    @Override
    public void cancel() {
        // Always fails with a NullPointerException.
        throw null;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public static void throwCancelException() throws CancelException {
        throw new CancelException();
    }

    /**
     * Call between units of work; it returns normally while the flag is false.
     */
    public final void checkCancelled() throws CancelException {
        if (isCancelled()) {
            throwCancelException();
        }
    }

}
