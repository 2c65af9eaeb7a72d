/*
 * Declares the typed view handles and the bound viewModel for the
 * home_recommend_more_zero_pass_fragment layout, along with the static entry points that produce
 * it. The inflate overloads inflate that layout either into an optional parent or detached. The
 * bind overloads wrap a view already inflated from it. Overloads without a component fill in
 * DataBindingUtil's default component. setViewModel is left to a subclass, which decides how
 * viewModel reaches the views.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.recommend.more.zeropass.HomeRecommendMoreZeroPassViewModel;

public abstract class HomeRecommendMoreZeroPassFragmentBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    /**
     * Binding of the included header layout, through which its own values can be set from this
     * layout's bindings.
     */
    @NonNull
    public final HomeRecommendMoreHeaderLayoutBinding headerBinding;
    @NonNull
    public final ZeroPassBottomBindingBinding bottomBinding;
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Set through setViewModel and read by the subclass at each binding pass.
     */
    @Bindable
    public HomeRecommendMoreZeroPassViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Passes 5 to the superclass as the number of local observable slots, one per local field id
     * (0 to 4) the subclass handles in onFieldChange. The parameters bindingHeader and
     * bindingBottom fill headerBinding and bottomBinding.
     */
    public HomeRecommendMoreZeroPassFragmentBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout, RecyclerView recyclerView, ProgressBar progressBar, HomeRecommendMoreHeaderLayoutBinding bindingHeader, ZeroPassBottomBindingBinding bindingBottom) {
        super(_bindingComponent, _root, 5);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.headerBinding = bindingHeader;
        this.bottomBinding = bindingBottom;
    }

    public abstract void setViewModel(@Nullable HomeRecommendMoreZeroPassViewModel viewModel);

  @androidx.annotation.NonNull
  public static HomeRecommendMoreZeroPassFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the inflated tree to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendMoreZeroPassFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<HomeRecommendMoreZeroPassFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_more_zero_pass_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HomeRecommendMoreZeroPassFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendMoreZeroPassFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the view comes back detached.
    return ViewDataBinding.<HomeRecommendMoreZeroPassFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_more_zero_pass_fragment, null, false, component);
  }

  public static HomeRecommendMoreZeroPassFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendMoreZeroPassFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view is expected to be the root of a home_recommend_more_zero_pass_fragment layout; the
    // result is cast to this type.
    return (HomeRecommendMoreZeroPassFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.home_recommend_more_zero_pass_fragment);
  }
}
