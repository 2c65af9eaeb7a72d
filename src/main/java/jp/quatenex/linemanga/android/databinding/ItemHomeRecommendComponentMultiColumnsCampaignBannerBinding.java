package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

/**
 * Base for a campaign banner cell holding one ThumbnailImageView and no bindable variable.
 */
public abstract class ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ThumbnailImageView bannerImage;


    public ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding(DataBindingComponent _bindingComponent, View _root, ThumbnailImageView bannerImageView) {
        // No observed local fields.
        super((Object) _bindingComponent, _root, 0);
        this.bannerImage = bannerImageView;
    }

}
