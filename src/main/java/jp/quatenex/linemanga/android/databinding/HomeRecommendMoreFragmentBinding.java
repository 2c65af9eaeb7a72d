/*
 * Declares the typed views of the recommendation "more" screen and holds its bindable view model.
 * The concrete subclass resolves the root, book list, title text, included header binding and
 * progress bar, passes them to the constructor, and pushes view model state into them on each
 * rebind. The static inflate and bind methods create or attach the binding for
 * home_recommend_more_fragment, using DataBindingUtil's default component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.recommend.more.HomeRecommendMoreViewModel;

public abstract class HomeRecommendMoreFragmentBinding extends ViewDataBinding {
    /**
     * The model last passed to setViewModel; it may be null, and the subclass then binds default
     * values.
     */
    @Bindable
    public HomeRecommendMoreViewModel mViewModel;

    public HomeRecommendMoreFragmentBinding(Object _bindingComponent, View _root
        , ConstraintLayout rootLayout
        , RecyclerView bookList
        , TextView titleText
        , HomeRecommendMoreHeaderLayoutBinding headerLayout
        , ProgressBar progress
    ) {
        // Four observable slots: three LiveData values of the view model plus the included header
        // binding.
        super(_bindingComponent, _root, 4);
        this.rootLayout = rootLayout;
        this.bookList = bookList;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.progress = progress;
    }
    /**
     * Implementations store the model, mark it dirty and schedule a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable HomeRecommendMoreViewModel viewModel);

    public static final int rootTagId = 0;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView bookList;
    @NonNull
    public final TextView titleText;
    /**
     * The header is a binding of its own rather than a plain view, so its title and hide state go
     * through its setters.
     */
    @NonNull
    public final HomeRecommendMoreHeaderLayoutBinding headerLayout;
    @NonNull
    public final ProgressBar progress;

  @androidx.annotation.NonNull
  public static HomeRecommendMoreFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendMoreFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<HomeRecommendMoreFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_more_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HomeRecommendMoreFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendMoreFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent, so the view is returned detached.
    return ViewDataBinding.<HomeRecommendMoreFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_more_fragment, null, false, component);
  }

  public static HomeRecommendMoreFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendMoreFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Attaches to a view already inflated from this layout and narrows the result to this type.
    return (HomeRecommendMoreFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.home_recommend_more_fragment);
  }
}
