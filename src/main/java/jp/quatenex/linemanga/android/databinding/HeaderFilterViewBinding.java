/*
 * Base binding for the header_filter_view layout: it exposes no views or variables, and the zero
 * passed to the super constructor gives it no observed fields. Its static inflate and bind methods
 * create an instance or attach one to an existing view, and the subclass does the binding work.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderFilterViewBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public HeaderFilterViewBinding(final Object _bindingComponent, final View _root) {
        super(_bindingComponent, _root, 0);
    }

  /**
   * With a parent, inflateInternal attaches the new view only when attachToRoot is true; the
   * shorter overloads pass the default DataBindingComponent.
   */
  @androidx.annotation.NonNull
  public static HeaderFilterViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HeaderFilterViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<HeaderFilterViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.header_filter_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HeaderFilterViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the view comes back detached and without layout parameters from a parent.
   */
  @androidx.annotation.NonNull
  public static HeaderFilterViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<HeaderFilterViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.header_filter_view, null, false, component);
  }

  public static HeaderFilterViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from header_filter_view; the cast relies on the layout id given
   * here.
   */
  public static HeaderFilterViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (HeaderFilterViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.header_filter_view);
  }
}
