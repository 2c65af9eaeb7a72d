/*
 * Wraps the twelve id'd views of the item_tag_periodic_gridview layout in typed final fields and
 * declares no bound variables. There is nothing to set through the binding, so anything shown in
 * those views has to be written through the fields. Instances come from the inflate overloads,
 * which build the layout from its resource id, or from bind, which wraps views already inflated.
 * Overloads without a component argument use DataBindingUtil's default.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;

/**
 * Base of the binding for layout item_tag_periodic_gridview: the views the layout gives ids, and its variables.
 */
public abstract class ItemTagPeriodicGridviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chargeTypeBadge;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView description1;

  @NonNull
  public final LinearLayout description2Layout;

  @NonNull
  public final TextView match;

  @NonNull
  public final LinearLayout matchLayout;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tagCampaign;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topDividerLine;

  @NonNull
  public final TextView up;

  /**
   * Twelve views arrive in this order. deleteIcon is passed in here rather than searched for under
   * the root as in the bookshelf bindings, and same-typed parameters can be swapped without a
   * compile error.
   */
  protected ItemTagPeriodicGridviewBinding(DataBindingComponent _bindingComponent, View _root
      , ImageView chargeTypeBadge
      , ImageView deleteIcon
      , TextView description1
      , LinearLayout description2Layout
      , TextView match
      , LinearLayout matchLayout
      , TextView tag
      , TextView tagCampaign
      , ImageView thumbnail
      , TextView title
      , View topDividerLine
      , TextView up) {
    // Zero local fields: with no variables there is nothing observable to watch.
    super((Object) _bindingComponent, _root, 0);
    this.chargeTypeBadge = chargeTypeBadge;
    this.deleteIcon = deleteIcon;
    this.description1 = description1;
    this.description2Layout = description2Layout;
    this.match = match;
    this.matchLayout = matchLayout;
    this.tag = tag;
    this.tagCampaign = tagCampaign;
    this.thumbnail = thumbnail;
    this.title = title;
    this.topDividerLine = topDividerLine;
    this.up = up;
  }

  @NonNull
  public static ItemTagPeriodicGridviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards root and attachToRoot unchanged to inflateInternal together with this layout's id.
   */
  @NonNull
  public static ItemTagPeriodicGridviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTagPeriodicGridviewBinding>inflateInternal(inflater, R.layout.item_tag_periodic_gridview, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the root view has no container layout params yet.
   */
  @NonNull
  public static ItemTagPeriodicGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTagPeriodicGridviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemTagPeriodicGridviewBinding>inflateInternal(inflater, R.layout.item_tag_periodic_gridview, null, false, component);
  }

  public static ItemTagPeriodicGridviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from item_tag_periodic_gridview.
   */
  public static ItemTagPeriodicGridviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTagPeriodicGridviewBinding) bind(component, view, R.layout.item_tag_periodic_gridview);
  }
}
