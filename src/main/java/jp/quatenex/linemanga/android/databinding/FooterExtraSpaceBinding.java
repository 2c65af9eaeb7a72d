/*
 * Base binding for the footer_extra_space layout, which exposes no child views. It forwards the
 * component, root and local field count to ViewDataBinding. It also offers static inflate and bind
 * methods that route through ViewDataBinding with the footer_extra_space resource and default to
 * DataBindingUtil's component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FooterExtraSpaceBinding extends ViewDataBinding {
    /**
     * Zero observable fields; FooterExtraSpaceBindingImpl passes the matching count of 0 to the
     * constructor.
     */
    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The field count is taken from the caller, unlike the dialog bases that fix it at zero.
     */
    public FooterExtraSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

  @androidx.annotation.NonNull
  public static FooterExtraSpaceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // This overload fills in the default component and keeps root and attachToRoot.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FooterExtraSpaceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The layout id selects FooterExtraSpaceBindingImpl's creation inside ViewDataBinding.
    return ViewDataBinding.<FooterExtraSpaceBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.footer_extra_space, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FooterExtraSpaceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FooterExtraSpaceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent and attachToRoot false leave the caller to attach the returned root view.
    return ViewDataBinding.<FooterExtraSpaceBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.footer_extra_space, null, false, component);
  }

  public static FooterExtraSpaceBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FooterExtraSpaceBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from footer_extra_space.
    return (FooterExtraSpaceBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.footer_extra_space);
  }
}
