/*
 * Abstract binding for the empty-bookshelf layout that exposes only its root LinearLayout as
 * emptyViewBase. It has no bindable variables and passes 0 observable slots to ViewDataBinding, so
 * it only holds views. The static inflate overloads create the layout through inflateInternal, and
 * the bind overloads wrap an existing view. Overloads without a component argument use
 * DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BookshelfEmptyLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout emptyViewBase;

    public BookshelfEmptyLayoutBinding(Object _bindingComponent, View _root, LinearLayout emptyViewBase) {
        // 0 observable slots, matching the subclass's onFieldChange, which handles none.
        super(_bindingComponent, _root, 0);
        this.emptyViewBase = emptyViewBase;
    }

  @androidx.annotation.NonNull
  public static BookshelfEmptyLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookshelfEmptyLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<BookshelfEmptyLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bookshelf_empty_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BookshelfEmptyLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookshelfEmptyLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the returned root view is detached.
    return ViewDataBinding.<BookshelfEmptyLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bookshelf_empty_layout, null, false, component);
  }

  public static BookshelfEmptyLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BookshelfEmptyLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Returns the binding resolved for the bookshelf_empty_layout id; the cast assumes the view
    // came from that layout.
    return (BookshelfEmptyLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.bookshelf_empty_layout);
  }
}
