/*
 * Exposes three views of the periodic_viewer_item_get_popup_view layout as final fields: a close
 * button, an image and a text view. It also gives static factories that inflate or bind that
 * layout. Each inflate overload ends in ViewDataBinding.inflateInternal with this layout resource,
 * and each bind overload ends in ViewDataBinding.bind. Overloads without a component argument fill
 * in DataBindingUtil.getDefaultComponent(). The superclass is told there are zero local fields, so
 * nothing observable is tracked.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PeriodicViewerItemGetPopupViewBinding extends ViewDataBinding {
    /**
     * Set once to 0, matching the 0 that the constructor passes to the superclass.
     */
    public static final int LOCAL_FIELD_COUNT;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final AppCompatTextView text;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Keeps the view references handed in by the concrete subclass; the fields are final and are
     * not reassigned.
     */
    public PeriodicViewerItemGetPopupViewBinding(DataBindingComponent _bindingComponent, View _root,
        AppCompatImageView closeButton, AppCompatImageView image, AppCompatTextView text) {
        super((Object) _bindingComponent, _root, 0);
        this.closeButton = closeButton;
        this.image = image;
        this.text = text;
    }

  @androidx.annotation.NonNull
  public static PeriodicViewerItemGetPopupViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicViewerItemGetPopupViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters, and a null root gives none.
    return ViewDataBinding.<PeriodicViewerItemGetPopupViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_viewer_item_get_popup_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PeriodicViewerItemGetPopupViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Delegates with the default component and produces a tree with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicViewerItemGetPopupViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<PeriodicViewerItemGetPopupViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_viewer_item_get_popup_view, null, false, component);
  }

  public static PeriodicViewerItemGetPopupViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Uses the default component; see the two-argument form.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PeriodicViewerItemGetPopupViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes view is the root of this layout, because the lookup is made against this
    // layout id.
    return (PeriodicViewerItemGetPopupViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.periodic_viewer_item_get_popup_view);
  }
}
