package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Book row base with cover image, campaign, reward, title and both price texts. It declares no
 * variables and no observed fields.
 */
public abstract class ListGarriFenBookBaseBinding extends ViewDataBinding {
    public ListGarriFenBookBaseBinding(Object _bindingComponent, View _root, jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView bookImage, android.widget.TextView freeCampaignText, android.widget.TextView rewardAppealText, android.widget.TextView titleText, jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView totalPriceText, android.widget.TextView sellingPriceText) {
        super(_bindingComponent, _root, 0);
        this.bookImage = bookImage;
        this.freeCampaignText = freeCampaignText;
        this.rewardAppealText = rewardAppealText;
        this.titleText = titleText;
        this.totalPriceText = totalPriceText;
        this.sellingPriceText = sellingPriceText;
    }
    // views
    @NonNull
    public final jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView bookImage;
    @NonNull
    public final android.widget.TextView freeCampaignText;
    @NonNull
    public final android.widget.TextView rewardAppealText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView totalPriceText;
    @NonNull
    public final android.widget.TextView sellingPriceText;
}
