/*
 * Abstract binding type for the search_result_list_main layout. It exposes an included header
 * binding, an image view, a progress bar, a recycler view and a title text as final fields, plus a
 * bindable view model field. The subclass writes that field in setViewModel. The static inflate
 * and bind overloads forward to ViewDataBinding and use the default component when none is given.
 * The subclass fills the fields from its mapped views and drives their visibility from the view
 * model.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.search.SearchProductListViewModel;

public abstract class SearchResultListMainBinding extends ViewDataBinding {
    public static final int NONE;
    /**
     * Holds the last view model passed to setViewModel, and null before that; executeBindings in
     * the subclass reads it once per pass.
     */
    @Bindable
    public SearchProductListViewModel mViewModel;
    @NonNull
    public final HeaderLayoutBinding headerLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;

    static {
        NONE = 0;
    }

    public SearchResultListMainBinding(Object _bindingComponent, View _root
        , HeaderLayoutBinding headerLayout
        , ImageView imageView
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , TextView titleText
    ) {
        // 3 is the number of observable slots the subclass uses: the header binding, the
        // result-list visibility and the first-progress visibility.
        super(_bindingComponent, _root, 3);
        this.headerLayout = headerLayout;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
    /**
     * Implementations store the view model, mark it dirty and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable SearchProductListViewModel viewModel);

  @androidx.annotation.NonNull
  public static SearchResultListMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchResultListMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates search_result_list_main and returns its binding typed as this
    // class.
    return ViewDataBinding.<SearchResultListMainBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_result_list_main, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static SearchResultListMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Default component, no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchResultListMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<SearchResultListMainBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_result_list_main, null, false, component);
  }

  public static SearchResultListMainBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static SearchResultListMainBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds an existing view; the cast assumes it was inflated from search_result_list_main.
    return (SearchResultListMainBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.search_result_list_main);
  }
}
