/*
 * Wraps the book_detail_placeholder layout with no view fields and no variables. Its inflate and
 * bind helpers give callers a binding whose root view is the only reference it holds. Overloads
 * without a component use DataBindingUtil's default one, and every path ends in inflateInternal or
 * ViewDataBinding.bind with the same layout resource.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BookDetailPlaceholderBinding extends ViewDataBinding {
    public BookDetailPlaceholderBinding(Object _bindingComponent, View _root) {
        // Zero observed fields, and no views beyond the root are passed in.
        super(_bindingComponent, _root, 0);
    }

  @androidx.annotation.NonNull
  public static BookDetailPlaceholderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookDetailPlaceholderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot true also adds the placeholder to root. false only uses root for layout params.
    return ViewDataBinding.<BookDetailPlaceholderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_detail_placeholder, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BookDetailPlaceholderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookDetailPlaceholderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root where it is needed.
    return ViewDataBinding.<BookDetailPlaceholderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_detail_placeholder, null, false, component);
  }

  public static BookDetailPlaceholderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BookDetailPlaceholderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view's root came from book_detail_placeholder.
    return (BookDetailPlaceholderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.book_detail_placeholder);
  }
}
