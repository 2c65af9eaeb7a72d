package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.AspectRatioLayout;

/**
 * Holds the banner image and the aspect-ratio wrapper that sizes it.
 */
public abstract class CommonBannerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final AspectRatioLayout sizeLayout;

    public CommonBannerItemBinding(Object obj, View view, ImageView imageView, AspectRatioLayout aspectRatioLayout) {
        // 0 observable local fields, so onFieldChange has nothing to track.
        super(obj, view, 0);
        this.bannerImage = imageView;
        this.sizeLayout = aspectRatioLayout;
    }
}
