package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.draverio.DraveRioItem;
import jp.quatenex.linemanga.android.ui_core.widget.AspectRatioLayout;

/**
 * Holds the views of one top item in the weekly list. The bound DraveRioToon is kept in mToon.
 */
public abstract class DraveRioTopItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final ImageView indicatorImage;
    @NonNull
    public final AspectRatioLayout thumbnailContainer;
    @NonNull
    public final TextView rankText;
    @NonNull
    public final ImageView ribbonImage;
    @Bindable
    public DraveRioItem.DraveRioToon mToon;

    public DraveRioTopItemBinding(Object _bindingComponent, View _root
        , View backgroundView, ImageView thumbnailImage, TextView titleText, ImageView badgeImage, ImageView indicatorImage, AspectRatioLayout thumbnailContainer, TextView rankText, ImageView ribbonImage) {
        // The 0 passed to super means there are no observed local fields.
        super(_bindingComponent, _root, 0);
        this.backgroundView = backgroundView;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.badgeImage = badgeImage;
        this.indicatorImage = indicatorImage;
        this.thumbnailContainer = thumbnailContainer;
        this.rankText = rankText;
        this.ribbonImage = ribbonImage;
    }
    /**
     * Null is accepted.
     */
    public abstract void setToon(@Nullable DraveRioItem.DraveRioToon Toon);
}
