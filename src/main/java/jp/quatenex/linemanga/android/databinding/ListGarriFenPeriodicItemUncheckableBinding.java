/*
 * Holds typed references to the views with ids in the list_bulk_purchase_periodic_item_uncheckable
 * layout, so callers reach them without looking them up by id. A caller gets an instance in one of
 * two ways: inflate the layout through an inflate overload, or wrap a view that is already
 * inflated with bind. Both routes end in ViewDataBinding with this layout's resource id. The class
 * declares no bindable variables and tracks no observable fields, so whoever holds the binding
 * sets its views directly.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView;

/**
 * Base of the binding for layout list_bulk_purchase_periodic_item_uncheckable: the views the layout gives ids, and its variables.
 */
public abstract class ListGarriFenPeriodicItemUncheckableBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bookImg;

  @NonNull
  public final View bookImgMask;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final TextView freeCampaignText;

  @NonNull
  public final TextView freePeriodicText;

  @NonNull
  public final TextView purchaseRewardAppealText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  /**
   * Declared as StrikeThroughTextView rather than TextView, so callers can use that widget's own
   * methods without a cast.
   */
  @NonNull
  public final StrikeThroughTextView totalPriceText;

  @NonNull
  public final TextView totalSellingPriceText;

  protected ListGarriFenPeriodicItemUncheckableBinding(DataBindingComponent _bindingComponent, View _root
      , ImageView bookImg
      , View bookImgMask
      , ImageView coinImage
      , TextView freeCampaignText
      , TextView freePeriodicText
      , TextView purchaseRewardAppealText
      , TextView textView
      , TextView title
      , StrikeThroughTextView totalPriceText
      , TextView totalSellingPriceText) {
    // The last argument, zero, tells ViewDataBinding that this binding tracks no observable
    // fields. Nothing here reruns bindings by itself when data changes.
    super((Object) _bindingComponent, _root, 0);
    this.bookImg = bookImg;
    this.bookImgMask = bookImgMask;
    this.coinImage = coinImage;
    this.freeCampaignText = freeCampaignText;
    this.freePeriodicText = freePeriodicText;
    this.purchaseRewardAppealText = purchaseRewardAppealText;
    this.textView = textView;
    this.title = title;
    this.totalPriceText = totalPriceText;
    this.totalSellingPriceText = totalSellingPriceText;
  }

  @NonNull
  public static ListGarriFenPeriodicItemUncheckableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component. Passing a root with attachToRoot false gives
    // the view layout params from that parent without adding it to the parent, as LayoutInflater
    // does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListGarriFenPeriodicItemUncheckableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListGarriFenPeriodicItemUncheckableBinding>inflateInternal(inflater, R.layout.list_bulk_purchase_periodic_item_uncheckable, root, attachToRoot, component);
  }

  @NonNull
  public static ListGarriFenPeriodicItemUncheckableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListGarriFenPeriodicItemUncheckableBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach. The returned root view has no layout params from a
    // parent until it is added to one.
    return ViewDataBinding.<ListGarriFenPeriodicItemUncheckableBinding>inflateInternal(inflater, R.layout.list_bulk_purchase_periodic_item_uncheckable, null, false, component);
  }

  public static ListGarriFenPeriodicItemUncheckableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListGarriFenPeriodicItemUncheckableBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id: the binding that ViewDataBinding builds for
    // R.layout.list_bulk_purchase_periodic_item_uncheckable is of this type.
    return (ListGarriFenPeriodicItemUncheckableBinding) bind(component, view, R.layout.list_bulk_purchase_periodic_item_uncheckable);
  }
}
