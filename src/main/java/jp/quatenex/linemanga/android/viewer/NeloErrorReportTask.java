package jp.quatenex.linemanga.android.viewer;

import jp.quatenex.linemanga.android.viewer.access.EpubAnalyticListener;
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper;

/**
 * Same dispatch as NeloMessageReportTask, but it logs only the exception, with a null message.
 */
public final class NeloErrorReportTask implements Runnable {
    public final int kind;
    public final EpubAnalyticListener listener;
    public final Exception exception;

    public NeloErrorReportTask(EpubAnalyticListener listener, Exception exception, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // kind fixes the listener's concrete type, so the wrong listener for a kind throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                ViewerNeloHelper neloHelper = ((BaseBookViewerActivity$6) this.listener).this$0.neloHelper;
                // Skipped while no helper is set.
                if (neloHelper != null) {
                    Exception e = this.exception;
                    neloHelper.logError(null, null, e);
                }
                return;
            }
            default: {
                ViewerNeloHelper neloHelper = ((BaseProgressiveBookViewerActivity$5) this.listener).activity.neloHelper;
                if (neloHelper != null) {
                    Exception e = this.exception;
                    neloHelper.logError(null, null, e);
                }
                return;
            }
        }
    }
}
