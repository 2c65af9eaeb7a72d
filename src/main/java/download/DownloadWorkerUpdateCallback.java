package download;

import jp.quatenex.linemanga.android.workmanager.download.DownloadWorker;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Both variants forward the same call to onProgress. Both arguments must be boxed Long values;
 * any other type fails with ClassCastException, and null fails with NullPointerException.
 */
public final class DownloadWorkerUpdateCallback implements Function2 {
    public final int variant;
    public final DownloadWorker worker;

    public DownloadWorkerUpdateCallback(DownloadWorker worker, int variant) {
        this.variant = variant;
        this.worker = worker;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.variant) {
            case 0:
                this.worker.onProgress(((Long) first).longValue(), ((Long) second).longValue());
                return Unit.INSTANCE;
            default:
                this.worker.onProgress(((Long) first).longValue(), ((Long) second).longValue());
                return Unit.INSTANCE;
        }
    }
}
