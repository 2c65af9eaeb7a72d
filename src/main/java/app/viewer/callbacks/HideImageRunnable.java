/*
 * Collapses an image view and releases its bitmap whenever it runs; the kind chosen at
 * construction does not change the result.
 */
package app.viewer.callbacks;

import android.view.View;

import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;

public final class HideImageRunnable implements Runnable {
    public final int kind;
    public final AspectRatioImageView view;

    /**
     * The view is not checked here, so a null view fails only later, in run, with a
     * NullPointerException.
     */
    public HideImageRunnable(AspectRatioImageView aspectRatioImageView, int i) {
        this.kind = i;
        this.view = aspectRatioImageView;
    }

    @Override
    public final void run() {
        // Both kinds do the same thing. View.GONE makes the view stop taking layout space, and the
        // bitmap reference is dropped.
        switch (this.kind) {
            case 0:
                AspectRatioImageView aspectRatioImageView = this.view;
                aspectRatioImageView.setVisibility(View.GONE);
                aspectRatioImageView.setImageBitmap(null);
                return;
            default:
                AspectRatioImageView aspectRatioImageView2 = this.view;
                aspectRatioImageView2.setVisibility(View.GONE);
                aspectRatioImageView2.setImageBitmap(null);
                return;
        }
    }
}
