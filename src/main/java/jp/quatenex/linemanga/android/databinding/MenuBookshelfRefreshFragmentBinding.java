/*
 * Declares the bookshelf refresh menu binding. It exposes the included header binding, a progress
 * bar and a refresh button. It also holds two bindable variables, the fragment and the view model,
 * whose abstract setters the concrete subclass implements. The static inflate and bind overloads
 * all target menu_bookshelf_refresh_fragment and fall back to DataBindingUtil's default component.
 * The constructor declares two observed local fields, so the subclass can track changes in two
 * observed values.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.bookshelfrefresh.BookshelfRefreshFragment;
import jp.quatenex.linemanga.android.ui.bookshelfrefresh.BookshelfRefreshViewModel;

public abstract class MenuBookshelfRefreshFragmentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    @NonNull
    public final HeaderLayoutBinding headerLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Button refreshButton;
    @Bindable
    public BookshelfRefreshFragment fragment;
    /**
     * Meant to be set through setViewModel.
     */
    @Bindable
    public BookshelfRefreshViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public MenuBookshelfRefreshFragmentBinding(Object bindingComponent, View root, HeaderLayoutBinding headerLayout, ProgressBar progressBar, Button refreshButton) {
        // Two observed local field slots, left for the subclass to register and handle.
        super(bindingComponent, root, 2);
        this.headerLayout = headerLayout;
        this.progressBar = progressBar;
        this.refreshButton = refreshButton;
    }

    /**
     * Implemented by the subclass; the parameter may be null.
     */
    public abstract void setFragment(@Nullable BookshelfRefreshFragment bookshelfRefreshFragment);

    public abstract void setViewModel(@Nullable BookshelfRefreshViewModel bookshelfRefreshViewModel);

  @androidx.annotation.NonNull
  public static MenuBookshelfRefreshFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static MenuBookshelfRefreshFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot decides whether the menu is added to root or whether root only lends its layout
    // parameters.
    return ViewDataBinding.<MenuBookshelfRefreshFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.menu_bookshelf_refresh_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static MenuBookshelfRefreshFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static MenuBookshelfRefreshFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflated detached, with no parent.
    return ViewDataBinding.<MenuBookshelfRefreshFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.menu_bookshelf_refresh_fragment, null, false, component);
  }

  public static MenuBookshelfRefreshFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MenuBookshelfRefreshFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Finds the binding of a view already inflated from this layout; the cast assumes that origin.
    return (MenuBookshelfRefreshFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.menu_bookshelf_refresh_fragment);
  }
}
