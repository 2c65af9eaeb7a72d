/*
 * Typed view holder for the drave_rio_tab_header layout, exposing the tab's badge image and name
 * text. Its static factories inflate that layout or wrap a view already inflated from it. All of
 * them end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * drave_rio_tab_header layout id, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DraveRioTabHeaderBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final ImageView tabBadge;
    @NonNull
    public final TextView tabName;

    public DraveRioTabHeaderBinding(Object _bindingComponent, View _root
        , ImageView tabBadge, TextView tabName) {
        // 0 observed local fields: nothing outside this header can mark it dirty through
        // onFieldChange.
        super(_bindingComponent, _root, 0);
        this.tabBadge = tabBadge;
        this.tabName = tabName;
    }

  @androidx.annotation.NonNull
  public static DraveRioTabHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument overload lets a caller supply a different one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DraveRioTabHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false and a non-null root, the header takes root's layout params but is
    // not added to it.
    return ViewDataBinding.<DraveRioTabHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.drave_rio_tab_header, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DraveRioTabHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DraveRioTabHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent: the caller attaches the returned root itself.
    return ViewDataBinding.<DraveRioTabHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.drave_rio_tab_header, null, false, component);
  }

  public static DraveRioTabHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DraveRioTabHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view inflated from drave_rio_tab_header.
    return (DraveRioTabHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.drave_rio_tab_header);
  }
}
