/*
 * Typed handle to the view_bookshelf_empty layout that exposes only its button. The inflate
 * overloads build the view tree and the binding in one step, and bind wraps a tree that already
 * exists. Overloads without a component forward with DataBindingUtil.getDefaultComponent(), so
 * every path reaches ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's
 * id.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewBookshelfEmptyBinding extends ViewDataBinding {

    @NonNull
    public final Button emptyButton;

    /**
     * The trailing 0 tells the base class that no observable fields are tracked.
     */
    public ViewBookshelfEmptyBinding(Object _bindingComponent, View _root, Button emptyButton) {
        super(_bindingComponent, _root, 0);
        this.emptyButton = emptyButton;
    }

  @androidx.annotation.NonNull
  public static ViewBookshelfEmptyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Forwards with the app-wide default component, which is null when none was registered.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewBookshelfEmptyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // If attachToRoot is true, the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ViewBookshelfEmptyBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_bookshelf_empty, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ViewBookshelfEmptyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewBookshelfEmptyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes a null parent with attaching off, giving a free-standing view tree.
    return ViewDataBinding.<ViewBookshelfEmptyBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_bookshelf_empty, null, false, component);
  }

  public static ViewBookshelfEmptyBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewBookshelfEmptyBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of a view_bookshelf_empty tree; the result is cast to this type.
    return (ViewBookshelfEmptyBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.view_bookshelf_empty);
  }
}
