/*
 * Abstract binding for the bookshelf's empty search-result layout. It exposes no view fields,
 * declares no variables and uses 0 observable slots, so it only ties the layout's root view to a
 * binding object. The static inflate overloads create the layout through inflateInternal, and the
 * bind overloads wrap an existing view. DataBindingUtil's default component is used when no
 * component is passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BookshelfSearchEmptyLayoutBinding extends ViewDataBinding {

    public static final int defaultValue = 0;

    public BookshelfSearchEmptyLayoutBinding(Object _bindingComponent, View _root) {
        // No views and 0 observable slots are handed to ViewDataBinding.
        super(_bindingComponent, _root, 0);
    }

  @androidx.annotation.NonNull
  public static BookshelfSearchEmptyLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookshelfSearchEmptyLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return ViewDataBinding.<BookshelfSearchEmptyLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bookshelf_search_empty_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BookshelfSearchEmptyLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookshelfSearchEmptyLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the view is returned detached.
    return ViewDataBinding.<BookshelfSearchEmptyLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bookshelf_search_empty_layout, null, false, component);
  }

  public static BookshelfSearchEmptyLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BookshelfSearchEmptyLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Resolves the binding for the bookshelf_search_empty_layout id; the cast assumes the view
    // came from that layout.
    return (BookshelfSearchEmptyLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.bookshelf_search_empty_layout);
  }
}
