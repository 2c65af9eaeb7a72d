/*
 * Declares the checkable periodic row binding. Seven views from the
 * list_bulk_purchase_periodic_item_checkable layout are exposed as final fields, filled once by
 * the subclass through the constructor. The static inflate and bind overloads all resolve to that
 * layout, and those without a component use DataBindingUtil's default component. No variables and
 * no observed fields are declared, so the binding only gives typed access to the views.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.CheckableImageView;
import jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView;

public abstract class ListGarriFenPeriodicItemCheckableBinding extends ViewDataBinding {

    /**
     * Fixed to 0 in the static block below.
     */
    public static final int DEFAULT_VALUE;
    @NonNull
    public final ImageView bookImage;
    /**
     * The subclass passes the view mapped from check_image here.
     */
    @NonNull
    public final CheckableImageView checkImage;
    @NonNull
    public final TextView freeCampaignText;
    @NonNull
    public final TextView purchaseRewardAppealText;
    @NonNull
    public final TextView titleText;
    /**
     * The subclass passes the view mapped from total_price_text here.
     */
    @NonNull
    public final StrikeThroughTextView totalPriceText;
    @NonNull
    public final TextView totalSellingPriceText;

    static {
        DEFAULT_VALUE = 0;
    }

    public ListGarriFenPeriodicItemCheckableBinding(Object bindingComponent, View root, ImageView bookImage, CheckableImageView checkImage, TextView freeCampaignText, TextView purchaseRewardAppealText, TextView titleText, StrikeThroughTextView totalPriceText, TextView totalSellingPriceText) {
        // Zero observed local fields, so the subclass's onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.bookImage = bookImage;
        this.checkImage = checkImage;
        this.freeCampaignText = freeCampaignText;
        this.purchaseRewardAppealText = purchaseRewardAppealText;
        this.titleText = titleText;
        this.totalPriceText = totalPriceText;
        this.totalSellingPriceText = totalSellingPriceText;
    }

  @androidx.annotation.NonNull
  public static ListGarriFenPeriodicItemCheckableBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ListGarriFenPeriodicItemCheckableBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot decides whether the row is added to root or whether root only lends its layout
    // parameters.
    return ViewDataBinding.<ListGarriFenPeriodicItemCheckableBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.list_bulk_purchase_periodic_item_checkable, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ListGarriFenPeriodicItemCheckableBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ListGarriFenPeriodicItemCheckableBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflated with no parent, so the row comes back detached.
    return ViewDataBinding.<ListGarriFenPeriodicItemCheckableBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.list_bulk_purchase_periodic_item_checkable, null, false, component);
  }

  public static ListGarriFenPeriodicItemCheckableBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ListGarriFenPeriodicItemCheckableBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up the binding of a view already inflated from this layout; the cast assumes the view
    // came from that layout.
    return (ListGarriFenPeriodicItemCheckableBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.list_bulk_purchase_periodic_item_checkable);
  }
}
