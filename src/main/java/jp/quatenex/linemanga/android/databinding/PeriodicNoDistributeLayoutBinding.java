/*
 * Gives typed access to the periodic_no_distribute_layout layout through one container
 * LinearLayout, with no bound variables. The static inflate overloads and bind overloads pass this
 * layout resource to ViewDataBinding. They use the default component when none is given and
 * inflate detached when no parent is passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PeriodicNoDistributeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;

    public PeriodicNoDistributeLayoutBinding(DataBindingComponent bindingComponent, View root, LinearLayout containerLayout) {
        // Zero observable local fields.
        super((Object) bindingComponent, root, 0);
        this.containerLayout = containerLayout;
    }

  @androidx.annotation.NonNull
  public static PeriodicNoDistributeLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicNoDistributeLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates the layout and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<PeriodicNoDistributeLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_no_distribute_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PeriodicNoDistributeLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Short form with no parent and the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicNoDistributeLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflated with a null parent and unattached, so the caller adds the returned view.
    return ViewDataBinding.<PeriodicNoDistributeLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_no_distribute_layout, null, false, component);
  }

  public static PeriodicNoDistributeLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Binds an existing view with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PeriodicNoDistributeLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The binding is found by this layout id and cast to this type.
    return (PeriodicNoDistributeLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.periodic_no_distribute_layout);
  }
}
