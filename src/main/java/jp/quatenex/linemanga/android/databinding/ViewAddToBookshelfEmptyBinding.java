/*
 * Typed handle to the view_add_to_bookshelf_empty layout, holding its button, image and text views
 * as final fields. Static inflate overloads create the views and the binding together, while bind
 * wraps a view that was already inflated from this layout. Overloads lacking a component argument
 * fill in DataBindingUtil.getDefaultComponent() and forward to the full form. All paths end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's resource id.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewAddToBookshelfEmptyBinding extends ViewDataBinding {

    @NonNull
    public final Button emptyButton;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final TextView emptyText;

    /**
     * Receives views the subclass has already located; the 0 tells the base class there are no
     * observable fields to track.
     */
    public ViewAddToBookshelfEmptyBinding(Object _bindingComponent, View _root, Button emptyButton, ImageView emptyImage, TextView emptyText) {
        super(_bindingComponent, _root, 0);
        this.emptyButton = emptyButton;
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
    }

  @androidx.annotation.NonNull
  public static ViewAddToBookshelfEmptyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was registered app-wide.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewAddToBookshelfEmptyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The layout id fixes which layout is inflated; the library picks the concrete binding class
    // from the inflated root.
    return ViewDataBinding.<ViewAddToBookshelfEmptyBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_add_to_bookshelf_empty, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ViewAddToBookshelfEmptyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewAddToBookshelfEmptyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent, so nothing is attached and no parent's layout parameters are
    // applied.
    return ViewDataBinding.<ViewAddToBookshelfEmptyBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_add_to_bookshelf_empty, null, false, component);
  }

  public static ViewAddToBookshelfEmptyBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewAddToBookshelfEmptyBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view should be the root of a view_add_to_bookshelf_empty tree; the library's binding for it
    // is cast to this type.
    return (ViewAddToBookshelfEmptyBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.view_add_to_bookshelf_empty);
  }
}
