/*
 * Declares the view handles and bound viewModel for the home_recommend_new_arrival_list_fragment
 * layout, plus its inflate and bind entry points. A subclass implements setViewModel and turns the
 * view model's values into view state. The inflate overloads inflate into an optional parent or
 * return a detached tree. The bind overloads wrap an already-inflated view, and versions without a
 * component use DataBindingUtil's default one.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel.NewArrivalListViewModel;

public abstract class HomeRecommendNewArrivalListFragmentBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final Button actionButton;
    @NonNull

    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;
    @NonNull

    public final TextView textEmpty;

    /**
     * Set through setViewModel and read by the subclass at each binding pass.
     */
    @Bindable
    public NewArrivalListViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The parameters newArrivalRecyclerView and noResultText1 fill the fields recyclerView and
     * textEmpty. The 3 passed to the superclass is the number of local observable slots, one for
     * each LiveData the subclass observes.
     */
    public HomeRecommendNewArrivalListFragmentBinding(Object _bindingComponent, View _root, Button actionButton, RecyclerView newArrivalRecyclerView, ProgressBar progressBar, TextView noResultText1) {
        super(_bindingComponent, _root, 3);
        this.actionButton = actionButton;
        this.recyclerView = newArrivalRecyclerView;
        this.progressBar = progressBar;
        this.textEmpty = noResultText1;
    }

    public abstract void setViewModel(@Nullable NewArrivalListViewModel viewModel);

  @androidx.annotation.NonNull
  public static HomeRecommendNewArrivalListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendNewArrivalListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<HomeRecommendNewArrivalListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_new_arrival_list_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HomeRecommendNewArrivalListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendNewArrivalListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and attachToRoot false, so the inflated view is returned detached.
    return ViewDataBinding.<HomeRecommendNewArrivalListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_new_arrival_list_fragment, null, false, component);
  }

  public static HomeRecommendNewArrivalListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendNewArrivalListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view is expected to be the root of a home_recommend_new_arrival_list_fragment layout; the
    // result is cast to this type.
    return (HomeRecommendNewArrivalListFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.home_recommend_new_arrival_list_fragment);
  }
}
