/*
 * Declares the binding for the new-arrival header, with three text views and a bindable
 * NewArrivalListViewModel. The concrete subclass reads the view model's filter state to mark one
 * of the three texts as selected. setViewModel is the entry point that schedules that work. The
 * inflate and bind overloads resolve through the recommend_new_arrival_header_all layout id and
 * use DataBindingUtil's default component when none is supplied.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel.NewArrivalListViewModel;

public abstract class RecommendNewArrivalHeaderAllBinding extends ViewDataBinding {
    public static final int rootIndex = 0;

    @NonNull
    public final TextView firstHeaderText;
    @NonNull
    public final TextView secondHeaderText;
    @NonNull
    public final TextView thirdHeaderText;
    /**
     * Public and mutable, but only setViewModel also flags the binding dirty and requests a
     * rebind.
     */
    @Bindable
    public NewArrivalListViewModel viewModel;
    public RecommendNewArrivalHeaderAllBinding(Object _bindingComponent, View _root, TextView firstHeaderText, TextView secondHeaderText, TextView thirdHeaderText) {
        // Reserves one observable slot, which the subclass uses for the filterState LiveData.
        super(_bindingComponent, _root, 1);
        this.firstHeaderText = firstHeaderText;
        this.secondHeaderText = secondHeaderText;
        this.thirdHeaderText = thirdHeaderText;
    }

    /**
     * The subclass stores the model, sets a dirty bit and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable NewArrivalListViewModel viewModel);

  @androidx.annotation.NonNull
  public static RecommendNewArrivalHeaderAllBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendNewArrivalHeaderAllBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, the inflated view stays detached from root.
    return ViewDataBinding.<RecommendNewArrivalHeaderAllBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_new_arrival_header_all, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RecommendNewArrivalHeaderAllBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendNewArrivalHeaderAllBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Without a parent, no layout parameters come from a container.
    return ViewDataBinding.<RecommendNewArrivalHeaderAllBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_new_arrival_header_all, null, false, component);
  }

  public static RecommendNewArrivalHeaderAllBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static RecommendNewArrivalHeaderAllBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of an inflated recommend_new_arrival_header_all layout.
    return (RecommendNewArrivalHeaderAllBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.recommend_new_arrival_header_all);
  }
}
