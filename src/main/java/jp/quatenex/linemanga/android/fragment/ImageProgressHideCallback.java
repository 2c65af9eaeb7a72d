package jp.quatenex.linemanga.android.fragment;

import android.view.View;

import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Image load callback that hides the image's progress view once the load ends, whether it
 * succeeded or failed. The kind is the caller's number for it; every kind does the same.
 */
public final class ImageProgressHideCallback implements Function1<ImageLoadState, Unit> {
    public final View progressView;
    public final int kind;

    public ImageProgressHideCallback(View progressView, int kind) {
        this.progressView = progressView;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(ImageLoadState state) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
