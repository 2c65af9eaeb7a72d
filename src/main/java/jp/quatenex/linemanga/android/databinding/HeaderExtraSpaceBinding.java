/*
 * Base binding for a layout with no named child views, so it carries only the root. Static inflate
 * overloads build it from the layout through the data binding library, using the default component
 * when none is given. Bind overloads attach to a view already inflated from that layout.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderExtraSpaceBinding extends ViewDataBinding {

    public static final int HEADER_ROOT_INDEX = 0;

    /**
     * Unlike the other bases here, it takes localFieldCount from the subclass and passes it
     * straight to the library.
     */
    public HeaderExtraSpaceBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

  @androidx.annotation.NonNull
  public static HeaderExtraSpaceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HeaderExtraSpaceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the new view is added to root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<HeaderExtraSpaceBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.header_extra_space, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HeaderExtraSpaceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HeaderExtraSpaceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and not attached, so the caller places the returned root itself.
    return ViewDataBinding.<HeaderExtraSpaceBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.header_extra_space, null, false, component);
  }

  public static HeaderExtraSpaceBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HeaderExtraSpaceBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (HeaderExtraSpaceBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.header_extra_space);
  }
}
