package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

/**
 * Banner image and the frame around it.
 */
public abstract class IntegratedProductDetailImageBannerBinding extends ViewDataBinding {

    // Always zero.
    public static final int DEFAULT_VALUE;

    @NonNull
    public final ThumbnailImageView bannerImage;

    @NonNull
    public final FrameLayout bannerLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * bannerLayout is a FrameLayout inside the root, not the root itself. The root is a separate
     * FrameLayout that is not exposed as a field.
     */
    public IntegratedProductDetailImageBannerBinding(Object obj, View view, ThumbnailImageView thumbnailImageView, FrameLayout frameLayout) {
        super(obj, view, 0);
        this.bannerImage = thumbnailImageView;
        this.bannerLayout = frameLayout;
    }
}
