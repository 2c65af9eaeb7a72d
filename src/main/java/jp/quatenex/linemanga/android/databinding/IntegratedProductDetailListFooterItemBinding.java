/*
 * Exposes six views of layout integrated_product_detail_list_footer_item as public final fields
 * and declares no data-binding variables. Code changes the views through the fields directly after
 * creating the binding with inflate or wrapping an existing tree with bind. All of these routes
 * use R.layout.integrated_product_detail_list_footer_item.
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

/**
 * Base of the binding for layout integrated_product_detail_list_footer_item: the views the layout gives ids, and its variables.
 */
public abstract class IntegratedProductDetailListFooterItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final ImageView leftTopBadge;

  @NonNull
  public final ImageView originalBadge;

  @NonNull
  public final TextView rankingText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  /**
   * Stores each view in the field of the same name. leftTopBadge, originalBadge and thumbnail are
   * all ImageView, so their order in the call must match the parameter list.
   */
  protected IntegratedProductDetailListFooterItemBinding(DataBindingComponent _bindingComponent, View _root
      , TextView additionalInfo
      , ImageView leftTopBadge
      , ImageView originalBadge
      , TextView rankingText
      , ImageView thumbnail
      , TextView title) {
    // Zero observed local fields, since the layout has no variables here.
    super((Object) _bindingComponent, _root, 0);
    this.additionalInfo = additionalInfo;
    this.leftTopBadge = leftTopBadge;
    this.originalBadge = originalBadge;
    this.rankingText = rankingText;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @NonNull
  public static IntegratedProductDetailListFooterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, null unless registered, and calls the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IntegratedProductDetailListFooterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root gives the inflated root its layout parameters; attachToRoot true also makes root its
    // parent.
    return ViewDataBinding.<IntegratedProductDetailListFooterItemBinding>inflateInternal(inflater, R.layout.integrated_product_detail_list_footer_item, root, attachToRoot, component);
  }

  @NonNull
  public static IntegratedProductDetailListFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IntegratedProductDetailListFooterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so getRoot() must be added to a container by the caller.
    return ViewDataBinding.<IntegratedProductDetailListFooterItemBinding>inflateInternal(inflater, R.layout.integrated_product_detail_list_footer_item, null, false, component);
  }

  public static IntegratedProductDetailListFooterItemBinding bind(@NonNull View view) {
    // Uses the default component with the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IntegratedProductDetailListFooterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the same layout id as inflate and casts the result, which has no @NonNull annotation.
    return (IntegratedProductDetailListFooterItemBinding) bind(component, view, R.layout.integrated_product_detail_list_footer_item);
  }
}
