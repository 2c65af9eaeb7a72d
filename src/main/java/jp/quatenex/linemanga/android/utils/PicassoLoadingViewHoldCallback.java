package jp.quatenex.linemanga.android.utils;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * Shows the loading view when constructed and hides it with GONE on success. On error the view
 * stays shown.
 */
public class PicassoLoadingViewHoldCallback implements Callback {
    public View loadingView;
    /** Image being loaded; while it loads it shows backgroundColor (a "#RRGGBB" string). */
    public android.widget.ImageView imageView;
    public String backgroundColor;

    public PicassoLoadingViewHoldCallback(View view) {
        this.loadingView = view;
        if (view != null) {
            try {
                // IllegalStateException from setVisibility is ignored.
                view.setVisibility(View.VISIBLE);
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
                this.loadingView.setVisibility(View.GONE);
            } catch (IllegalStateException e) {
            }
        }
    }

    /** Paints the image view with backgroundColor and shows the loading view, before a load. */
    public void showLoading() {
        if (imageView != null && backgroundColor != null) {
            try {
                imageView.setBackgroundColor(android.graphics.Color.parseColor(backgroundColor));
            } catch (IllegalArgumentException e) {
            }
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }
}
