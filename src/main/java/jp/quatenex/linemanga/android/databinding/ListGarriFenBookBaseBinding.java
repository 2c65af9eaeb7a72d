/*
 * Declares the binding for layout list_bulk_purchase_book_base, exposing six views: a thumbnail
 * image, free-campaign and reward-appeal texts, the title, a strike-through total price and the
 * selling price. It has no variables and passes 0 observable fields. Static inflate overloads
 * create the hierarchy, and bind overloads wrap an already inflated view, each with an explicit or
 * the default DataBindingComponent.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListGarriFenBookBaseBinding extends ViewDataBinding {
    public ListGarriFenBookBaseBinding(Object _bindingComponent, View _root, jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView bookImage, android.widget.TextView freeCampaignText, android.widget.TextView rewardAppealText, android.widget.TextView titleText, jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView totalPriceText, android.widget.TextView sellingPriceText) {
        // The subclass locates all six views before this constructor stores them; none of them is
        // observed.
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

  /**
   * Forwards to the four-argument overload with the default component; attachToRoot decides
   * whether the view is added to root.
   */
  @androidx.annotation.NonNull
  public static ListGarriFenBookBaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ListGarriFenBookBaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates list_bulk_purchase_book_base and returns the binding typed to this
    // class.
    return ViewDataBinding.<ListGarriFenBookBaseBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.list_bulk_purchase_book_base, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @androidx.annotation.NonNull
  public static ListGarriFenBookBaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ListGarriFenBookBaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ListGarriFenBookBaseBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.list_bulk_purchase_book_base, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static ListGarriFenBookBaseBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ListGarriFenBookBaseBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from list_bulk_purchase_book_base.
    return (ListGarriFenBookBaseBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.list_bulk_purchase_book_base);
  }
}
