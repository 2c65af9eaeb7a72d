/*
 * Abstract binding for the bookshelf screen. It exposes the included tab bar binding, two toolbar
 * image views and the looping view pager, and it holds the selected BookshelfTab.
 * BookshelfFragmentBindingImpl forwards that tab to the tab bar binding on its bind passes. The
 * static inflate overloads build the bookshelf fragment layout through inflateInternal, and the
 * bind overloads attach to an existing view, using DataBindingUtil's default component when none
 * is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab;

public abstract class BookshelfFragmentBinding extends ViewDataBinding {

    @NonNull
    public final BookshelfTabBarBinding tabBar;
    @NonNull
    public final ImageView buyLaterImageView;
    @NonNull
    public final ImageView downloadImageView;
    @NonNull
    public final jp.quatenex.linemanga.android.ui.bookshelf.BookshelfLoopViewPager viewPager;

    /**
     * Assign it through setTab. A direct write sets no dirty bit, so the tab bar would not receive
     * the new tab.
     */
    @Bindable
    public BookshelfTab mTab;

    public BookshelfFragmentBinding(Object _bindingComponent, View _root, BookshelfTabBarBinding tabBar, ImageView buyLaterImageView, ImageView downloadImageView, jp.quatenex.linemanga.android.ui.bookshelf.BookshelfLoopViewPager viewPager) {
        // 1 observable slot, which the subclass uses for the tab bar binding as local field 0.
        super(_bindingComponent, _root, 1);
        this.tabBar = tabBar;
        this.buyLaterImageView = buyLaterImageView;
        this.downloadImageView = downloadImageView;
        this.viewPager = viewPager;
    }
    /**
     * Implementations store the tab, mark it dirty and queue a rebind that passes it to tabBar.
     */
    public abstract void setTab(@Nullable BookshelfTab tab);

  @androidx.annotation.NonNull
  public static BookshelfFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookshelfFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root gives layout params, and it becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<BookshelfFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bookshelf_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BookshelfFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookshelfFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent, so the view comes back detached.
    return ViewDataBinding.<BookshelfFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bookshelf_fragment, null, false, component);
  }

  public static BookshelfFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BookshelfFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from bookshelf_fragment.
    return (BookshelfFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.bookshelf_fragment);
  }
}
