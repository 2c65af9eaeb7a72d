/*
 * Runnable that tells each registered feedback listener whether selection mode is now enabled,
 * using the flag captured at construction.
 */
package jp.welvimex.android.mars.core;

public final class FeedbackNotifyTask implements Runnable {

    public final ViewerCore core;
    public final boolean enabled;

    public FeedbackNotifyTask(ViewerCore core, int cfiCachteId, boolean enabled) {
        this.core = core;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        for (ViewerFeedbackListener l : core.feedbackListeners) {
            l.onSelectionModeChanged(enabled);
        }
    }
}
