/*
 * Holds the views of the recommend_grid_type_item layout and its single variable, a GridTypeItem.
 * Callers get an instance in one of two ways: inflate builds a new view tree, and bind wraps a
 * tree that is already inflated. Every path ends in ViewDataBinding with this layout id and a
 * binding component, and uses DataBindingUtil's default component when none is given. Storing the
 * item is left to a subclass through the abstract setItem, while getItem reads the shared mItem
 * field.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.recommend.data.GridTypeItem;

/**
 * Base of the binding for layout recommend_grid_type_item: the views the layout gives ids, and its variables.
 */
public abstract class RecommendGridTypeItemBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned only in the constructor, so it refers to the same view
   * for the binding's whole life.
   */
  @NonNull
  public final ImageView newUserBadge;

  @NonNull
  public final FrameLayout thumbLayout;

  @NonNull
  public final ImageView lineOriginalBadge;

  @NonNull
  public final TextView updateBadge;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final FrameLayout zeroPassRibbon;

  @NonNull
  public final TextView reViewsSubtitle;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected GridTypeItem mItem;

  protected RecommendGridTypeItemBinding(DataBindingComponent _bindingComponent, View _root
      , ImageView newUserBadge
      , FrameLayout thumbLayout
      , ImageView lineOriginalBadge
      , TextView updateBadge
      , ImageView thumbnail
      , FrameLayout zeroPassRibbon
      , TextView reViewsSubtitle
      , TextView titleText) {
    // The 0 tells ViewDataBinding that this binding tracks no observable local fields.
    super((Object) _bindingComponent, _root, 0);
    this.newUserBadge = newUserBadge;
    this.thumbLayout = thumbLayout;
    this.lineOriginalBadge = lineOriginalBadge;
    this.updateBadge = updateBadge;
    this.thumbnail = thumbnail;
    this.zeroPassRibbon = zeroPassRibbon;
    this.reViewsSubtitle = reViewsSubtitle;
    this.titleText = titleText;
  }

  public abstract void setItem(@Nullable GridTypeItem item);

  /**
   * Returns what a setter last stored in mItem, or null before any item is set.
   */
  @Nullable
  public GridTypeItem getItem() {
    return mItem;
  }

  /**
   * With attachToRoot false, root only supplies layout params for the new view; with true, the
   * view is also added to root.
   */
  @NonNull
  public static RecommendGridTypeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendGridTypeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecommendGridTypeItemBinding>inflateInternal(inflater, R.layout.recommend_grid_type_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendGridTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the layout_ attributes on the layout's root element are dropped:
   * LayoutInflater has no container to build params from.
   */
  @NonNull
  public static RecommendGridTypeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RecommendGridTypeItemBinding>inflateInternal(inflater, R.layout.recommend_grid_type_item, null, false, component);
  }

  public static RecommendGridTypeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from recommend_grid_type_item, so the binding for that
   * layout id is of this type.
   */
  public static RecommendGridTypeItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecommendGridTypeItemBinding) bind(component, view, R.layout.recommend_grid_type_item);
  }
}
