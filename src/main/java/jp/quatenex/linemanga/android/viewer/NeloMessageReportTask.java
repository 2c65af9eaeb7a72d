/*
 * Runnable that reports a message together with an exception to the ViewerNeloHelper singleton.
 * The message is the first argument of logError, and the second argument is null. The kind value
 * only selects a switch branch.
 */
package jp.quatenex.linemanga.android.viewer;

import jp.quatenex.linemanga.android.viewer.access.EpubAnalyticListener;
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper;

public final class NeloMessageReportTask implements Runnable {
    public final int kind;
    public final EpubAnalyticListener listener;
    public final Exception exception;
    public final String message;

    /**
     * kind comes last, after the listener, exception and message.
     */
    public NeloMessageReportTask(EpubAnalyticListener listener, Exception exception, String message, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.exception = exception;
        this.message = message;
    }

    @Override
    public final void run() {
        // Both kinds log through the viewers' shared helper.
        switch (this.kind) {
            case 0: {
                ViewerNeloHelper neloHelper = ViewerNeloHelper.getInstance();
                // With no helper instance, both the message and the exception are dropped.
                if (neloHelper != null) {
                    Exception e = this.exception;
                    String msg = this.message;
                    // The message is passed on as given, null included.
                    neloHelper.logError(msg, null, e);
                }
                return;
            }
            default: {
                ViewerNeloHelper neloHelper = ViewerNeloHelper.getInstance();
                if (neloHelper != null) {
                    Exception e = this.exception;
                    String msg = this.message;
                    neloHelper.logError(msg, null, e);
                }
                return;
            }
        }
    }
}
