package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.Product;

/**
 * Item binding for one Product.
 */
public abstract class SeriesProductListItemBinding extends ViewDataBinding {
    public static final int NONE;
    /**
     * A plain field, not observed: changes inside a Product show only after setProduct or a
     * rebind.
     */
    @Bindable
    public Product mProduct;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final TextView priceText;

    static {
        NONE = 0;
    }

    public SeriesProductListItemBinding(Object _bindingComponent, View _root
        , TextView nameText
        , RatingBar ratingBar
        , TextView subtitleText
        , ImageView thumbnailImage
        , TextView priceText
    ) {
        // Zero observed fields, so no LiveData updates reach this item.
        super(_bindingComponent, _root, 0);
        this.nameText = nameText;
        this.ratingBar = ratingBar;
        this.subtitleText = subtitleText;
        this.thumbnailImage = thumbnailImage;
        this.priceText = priceText;
    }
    /**
     * Swapping products on a recycled view goes through this setter.
     */
    public abstract void setProduct(@Nullable Product product);
}
