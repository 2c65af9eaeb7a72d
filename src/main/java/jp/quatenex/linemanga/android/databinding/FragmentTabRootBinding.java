/*
 * Gives typed access to the fragment_tab_root layout, whose only exposed view is the FrameLayout
 * rootLayout. The static inflate overloads create the views from the layout, and the bind
 * overloads wrap an existing root. Overloads without a component argument pass DataBindingUtil's
 * default component on to the full form. With no variables and zero observed fields, the binding
 * never updates views from data.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentTabRootBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootLayout;

    public FragmentTabRootBinding(DataBindingComponent bindingComponent, View root, FrameLayout rootLayout) {
        // Zero observable local fields; the subclass's executeBindings only clears its flag.
        super((Object) bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }

  @androidx.annotation.NonNull
  public static FragmentTabRootBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentTabRootBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<FragmentTabRootBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_tab_root, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentTabRootBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentTabRootBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflated without a parent, so the returned root view is detached.
    return ViewDataBinding.<FragmentTabRootBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_tab_root, null, false, component);
  }

  public static FragmentTabRootBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTabRootBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of an inflated fragment_tab_root layout for this cast to succeed.
    return (FragmentTabRootBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_tab_root);
  }
}
