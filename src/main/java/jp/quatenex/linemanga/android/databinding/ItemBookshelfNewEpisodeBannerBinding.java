package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.api.response.bookshelf.BookWithCampaign;

/**
 * Binding for one new-episode banner: title, subtitle, badge and banner image, plus one bindable
 * BookWithCampaign item.
 */
public abstract class ItemBookshelfNewEpisodeBannerBinding extends ViewDataBinding {

    public static final int NO_LOCAL_FIELDS = 0;

    @Bindable
    public BookWithCampaign mBannerItem;

    @NonNull
    public final TextView textTitle;
    @NonNull
    public final ImageView imageBanner;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final TextView textBadge;

    public ItemBookshelfNewEpisodeBannerBinding(Object bindingComponent, View root,
                                                TextView textTitle, ImageView imageBanner,
                                                TextView textSubtitle, TextView textBadge) {
        super(bindingComponent, root, NO_LOCAL_FIELDS);
        this.textTitle = textTitle;
        this.imageBanner = imageBanner;
        this.textSubtitle = textSubtitle;
        this.textBadge = textBadge;
    }

    /**
     * Set the item through this method. Writing mBannerItem directly bypasses whatever the
     * subclass does on change.
     */
    public abstract void setBannerItem(@Nullable BookWithCampaign bannerItem);
}
