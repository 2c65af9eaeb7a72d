/*
 * Declares the binding type for the drave_rio_top_list_header layout: five header views exposed as
 * final fields and two bindable inputs, a sorting item and a tab type. Callers set those through
 * setSorting and setTabType, which DraveRioTopListHeaderBindingImpl implements by storing the
 * value in mSorting or mTabType, marking a dirty bit and scheduling a rebind. The static inflate
 * and bind overloads build or wrap a binding for that layout, using DataBindingUtil's default
 * component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType;
import jp.quatenex.linemanga.android.ui.draverio.DraveRioItem;

public abstract class DraveRioTopListHeaderBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final TextView sortingLabel;

  @NonNull
  public final ImageView sortingIcon;

  @NonNull
  public final ConstraintLayout sortingContainer;

  @NonNull
  public final TextView sortingSelectorText;

  /**
   * Written through setSorting; read during the bind to choose the label text and the selected
   * state.
   */
  @Bindable
  public DraveRioItem.DraveRioSorting mSorting;

  /**
   * Written through setTabType; decides which of tabLayout and sortingContainer is visible.
   */
  @Bindable
  public DraveRioTabType mTabType;

  static {
    NONE = 0;
  }

  public DraveRioTopListHeaderBinding(Object _bindingComponent, View _root,
      ConstraintLayout tabLayout, TextView sortingLabel, ImageView sortingIcon,
      ConstraintLayout sortingContainer, TextView sortingSelectorText) {
    // No observable fields are watched, so only the two setters mark the header dirty.
    super(_bindingComponent, _root, 0);
    this.tabLayout = tabLayout;
    this.sortingLabel = sortingLabel;
    this.sortingIcon = sortingIcon;
    this.sortingContainer = sortingContainer;
    this.sortingSelectorText = sortingSelectorText;
  }

  /**
   * Variable id 82 routes here through setVariable.
   */
  public abstract void setSorting(
      @Nullable DraveRioItem.DraveRioSorting sorting);

  /**
   * Variable id 93 routes here through setVariable.
   */
  public abstract void setTabType(@Nullable DraveRioTabType tabType);

  @androidx.annotation.NonNull
  public static DraveRioTopListHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DraveRioTopListHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates the header layout; attachToRoot decides whether the new tree is added to root.
    return ViewDataBinding.<DraveRioTopListHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.drave_rio_top_list_header, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DraveRioTopListHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DraveRioTopListHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent, so the inflated header is left detached.
    return ViewDataBinding.<DraveRioTopListHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.drave_rio_top_list_header, null, false, component);
  }

  public static DraveRioTopListHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DraveRioTopListHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Expects a view inflated from the header layout.
    return (DraveRioTopListHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.drave_rio_top_list_header);
  }
}
