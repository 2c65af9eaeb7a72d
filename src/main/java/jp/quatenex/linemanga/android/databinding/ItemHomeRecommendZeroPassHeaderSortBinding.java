/*
 * Wraps the views of the item_home_recommend_zero_pass_header_sort layout in typed final fields, a
 * gender selector and three sort texts among them. It carries one bound variable, a
 * HomeRecommendMoreZeroPassViewModel, whose abstract setter a concrete subclass implements. It is
 * the one binding in this set that reserves local observable fields, two of them. Instances come
 * from the inflate overloads or from bind, with DataBindingUtil's default component when none is
 * given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.recommend.more.zeropass.HomeRecommendMoreZeroPassViewModel;

/**
 * Base of the binding for layout item_home_recommend_zero_pass_header_sort: the views the layout gives ids, and its variables.
 */
public abstract class ItemHomeRecommendZeroPassHeaderSortBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout headerGenderSelect;

  @NonNull
  public final TextView textGender;

  @NonNull
  public final TextView textSortLatest;

  @NonNull
  public final TextView textSortRanking;

  @NonNull
  public final TextView textSortTrending;

  @Bindable
  protected HomeRecommendMoreZeroPassViewModel mViewModel;

  /**
   * Five views arrive in this order; the four TextView parameters can be swapped without a compile
   * error.
   */
  protected ItemHomeRecommendZeroPassHeaderSortBinding(DataBindingComponent _bindingComponent, View _root
      , ConstraintLayout headerGenderSelect
      , TextView textGender
      , TextView textSortLatest
      , TextView textSortRanking
      , TextView textSortTrending) {
    // The 2 is the local field count: the base class keeps room for listeners on two observable
    // values the layout's expressions read. Changes to those values can therefore refresh the
    // views without setViewModel being called again.
    super((Object) _bindingComponent, _root, 2);
    this.headerGenderSelect = headerGenderSelect;
    this.textGender = textGender;
    this.textSortLatest = textSortLatest;
    this.textSortRanking = textSortRanking;
    this.textSortTrending = textSortTrending;
  }

  /**
   * Abstract; null is accepted.
   */
  public abstract void setViewModel(@Nullable HomeRecommendMoreZeroPassViewModel viewModel);

  @Nullable
  public HomeRecommendMoreZeroPassViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemHomeRecommendZeroPassHeaderSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeRecommendZeroPassHeaderSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Forwards root and attachToRoot unchanged to inflateInternal with this layout's id.
    return ViewDataBinding.<ItemHomeRecommendZeroPassHeaderSortBinding>inflateInternal(inflater, R.layout.item_home_recommend_zero_pass_header_sort, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeRecommendZeroPassHeaderSortBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root view carries no layout params from a container yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeRecommendZeroPassHeaderSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeRecommendZeroPassHeaderSortBinding>inflateInternal(inflater, R.layout.item_home_recommend_zero_pass_header_sort, null, false, component);
  }

  public static ItemHomeRecommendZeroPassHeaderSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendZeroPassHeaderSortBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHomeRecommendZeroPassHeaderSortBinding) bind(component, view, R.layout.item_home_recommend_zero_pass_header_sort);
  }
}
