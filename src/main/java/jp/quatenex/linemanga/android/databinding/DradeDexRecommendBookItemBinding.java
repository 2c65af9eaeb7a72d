package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct;

/**
 * Holds one recommended-book cell, with mProduct and mSelected as its bindable state.
 */
public abstract class DradeDexRecommendBookItemBinding extends ViewDataBinding {
    @Bindable
    public DradeDexProduct mProduct;

    @Bindable
    public boolean mSelected;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ImageView freeMark;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView title;

    public DradeDexRecommendBookItemBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout container, ImageView thumbnail, ConstraintLayout infoLayout, ImageView freeMark, ImageView badge, TextView title, TextView subtitle) {
        // Zero local fields are observed.
        super((Object) _bindingComponent, _root, 0);
        this.container = container;
        this.thumbnail = thumbnail;
        this.infoLayout = infoLayout;
        this.freeMark = freeMark;
        this.badge = badge;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Takes null, as the annotation allows, so a cell can exist with no product.
     */
    public abstract void setProduct(@Nullable DradeDexProduct dradeDexProduct);

    public abstract void setSelected(boolean selected);
}
