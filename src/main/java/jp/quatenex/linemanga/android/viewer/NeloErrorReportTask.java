/*
 * Runnable that reports a captured exception to the ViewerNeloHelper singleton, passing null for
 * the other two arguments of logError. The kind value only selects a switch branch.
 */
package jp.quatenex.linemanga.android.viewer;

import jp.quatenex.linemanga.android.viewer.access.EpubAnalyticListener;
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper;

public final class NeloErrorReportTask implements Runnable {
    public final int kind;
    public final EpubAnalyticListener listener;
    public final Exception exception;

    /**
     * The constructor takes kind last, after listener and exception.
     */
    public NeloErrorReportTask(EpubAnalyticListener listener, Exception exception, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // Both kinds log through the viewers' shared helper.
        switch (this.kind) {
            case 0: {
                ViewerNeloHelper neloHelper = ViewerNeloHelper.getInstance();
                // When getInstance returns null, the exception is dropped and nothing is logged.
                if (neloHelper != null) {
                    Exception e = this.exception;
                    neloHelper.logError(null, null, e);
                }
                return;
            }
            default: {
                ViewerNeloHelper neloHelper = ViewerNeloHelper.getInstance();
                if (neloHelper != null) {
                    Exception e = this.exception;
                    neloHelper.logError(null, null, e);
                }
                return;
            }
        }
    }
}
