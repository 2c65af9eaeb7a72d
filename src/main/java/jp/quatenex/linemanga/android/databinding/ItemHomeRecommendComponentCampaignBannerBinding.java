package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

/**
 * Binding with no variables. It exposes only the banner image.
 */
public abstract class ItemHomeRecommendComponentCampaignBannerBinding extends ViewDataBinding {
    public static final int POSITION_NONE = 0;
    @NonNull
    public final ThumbnailImageView bannerImageView;

    public ItemHomeRecommendComponentCampaignBannerBinding(DataBindingComponent bindingComponent, View root, ThumbnailImageView bannerImageView) {
        // Zero local fields: nothing observable is watched.
        super((Object) bindingComponent, root, 0);
        this.bannerImageView = bannerImageView;
    }
}
