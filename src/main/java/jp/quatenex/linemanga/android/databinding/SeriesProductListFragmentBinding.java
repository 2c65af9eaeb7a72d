/*
 * Abstract binding type for the series_product_list_fragment layout. It exposes an image, a title,
 * a recycler view, a progress bar, an empty-state text and a back button as fields, plus a
 * bindable view model set through setViewModel. Five of the views are passed in by the subclass,
 * while the back button is looked up by id on the root. The static inflate and bind overloads
 * forward to ViewDataBinding with the default component when none is given.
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

import jp.quatenex.linemanga.android.ui.bookshelf.purchase.series.SeriesProductListViewModel;

public abstract class SeriesProductListFragmentBinding extends ViewDataBinding {
    public static final int NONE;
    /**
     * Holds the view model last passed to setViewModel, and null before any call.
     */
    @Bindable
    public SeriesProductListViewModel mViewModel;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView emptyText;
    /**
     * Unlike the other view fields, this one is not passed in; the constructor fills it by looking
     * up an id on the root.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView backButton;

    static {
        NONE = 0;
    }

    public SeriesProductListFragmentBinding(Object _bindingComponent, View _root
        , ImageView imageView
        , TextView titleText
        , RecyclerView recyclerView
        , ProgressBar progressBar
        , TextView emptyText
    ) {
        // 3 observable slots are reserved for the subclass's watched values.
        super(_bindingComponent, _root, 3);
        // findViewById returns null when the root has no view with back_button as its id, and this
        // lookup runs before the other fields are assigned.
        this.backButton = _root.findViewById(jp.quatenex.linemanga.android.R.id.back_button);
        this.imageView = imageView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
    }
    /**
     * Implementations store the view model and schedule a rebind with it.
     */
    public abstract void setViewModel(@Nullable SeriesProductListViewModel viewModel);

  @androidx.annotation.NonNull
  public static SeriesProductListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Default component; attachToRoot decides whether the new root is added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SeriesProductListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates series_product_list_fragment and returns its binding typed as this
    // class.
    return ViewDataBinding.<SeriesProductListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.series_product_list_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static SeriesProductListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SeriesProductListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view.
    return ViewDataBinding.<SeriesProductListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.series_product_list_fragment, null, false, component);
  }

  public static SeriesProductListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static SeriesProductListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds an existing view; the cast assumes it was inflated from series_product_list_fragment.
    return (SeriesProductListFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.series_product_list_fragment);
  }
}
