/*
 * A Runnable that sets tapHandled on the ZoomImageView.GestureListener it was built with back to
 * false when it runs.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

public final class GestureResetTask implements Runnable {
    public final ZoomImageView.GestureListener listener;

    public GestureResetTask(ZoomImageView.GestureListener gestureListener) {
        this.listener = gestureListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.tapHandled = false;
    }
}
