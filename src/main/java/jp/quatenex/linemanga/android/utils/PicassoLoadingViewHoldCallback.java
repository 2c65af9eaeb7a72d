package jp.quatenex.linemanga.android.utils;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * Shows the loading view when constructed and hides it with GONE on success. On error the view
 * stays shown.
 */
public class PicassoLoadingViewHoldCallback implements Callback {
    public View loadingView;

    public PicassoLoadingViewHoldCallback(View view) {
        this.loadingView = view;
        if (view != null) {
            try {
                // IllegalStateException from setVisibility is ignored.
                view.setVisibility(0);
            } catch (IllegalStateException e) {
            }
        }
    }

    @Override
    public final void onError(Exception e) {
    }

    @Override
    public void onSuccess() {
        if (this.loadingView != null) {
            try {
                this.loadingView.setVisibility(8);
            } catch (IllegalStateException e) {
            }
        }
    }
}
