/*
 * Abstract binding type for the series_product_list_item layout. It exposes name, subtitle and
 * price texts, a rating bar and a thumbnail image, plus a bindable Product field set through
 * setProduct. Its static inflate and bind overloads forward to ViewDataBinding and use the default
 * component when none is given, so an adapter can inflate one row per item or bind an existing row
 * view.
 */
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

public abstract class SeriesProductListItemBinding extends ViewDataBinding {
    public static final int NONE;
    /**
     * Holds the Product last passed to setProduct, and null before any call.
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
        // 0 observable slots: the binding watches no LiveData or observable fields, so new product
        // data reaches the views through setProduct.
        super(_bindingComponent, _root, 0);
        this.nameText = nameText;
        this.ratingBar = ratingBar;
        this.subtitleText = subtitleText;
        this.thumbnailImage = thumbnailImage;
        this.priceText = priceText;
    }
    /**
     * Implementations store the product and schedule a rebind that fills the row's views from it.
     */
    public abstract void setProduct(@Nullable Product product);

  @androidx.annotation.NonNull
  public static SeriesProductListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Default component; attachToRoot decides whether the row is added to root right away.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SeriesProductListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates series_product_list_item and returns its binding typed as this
    // class.
    return ViewDataBinding.<SeriesProductListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.series_product_list_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static SeriesProductListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Default component, no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SeriesProductListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller, such as a list adapter, places
    // the row itself.
    return ViewDataBinding.<SeriesProductListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.series_product_list_item, null, false, component);
  }

  public static SeriesProductListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static SeriesProductListItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds an existing row view; the cast assumes it was inflated from series_product_list_item.
    return (SeriesProductListItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.series_product_list_item);
  }
}
