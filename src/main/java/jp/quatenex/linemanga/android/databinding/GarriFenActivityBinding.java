/*
 * Abstract binding for the bulk_purchase_activity layout, with no bound variables or view fields;
 * it only supplies static inflate and bind factories. Overloads without a component obtain
 * DataBindingUtil.getDefaultComponent() and forward it. The three lowest-level methods pass that
 * layout id to inflateInternal or ViewDataBinding.bind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class GarriFenActivityBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Registers zero observed local fields.
     */
    public GarriFenActivityBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

  /**
   * When attachToRoot is true, the inflated view is added to root.
   */
  @androidx.annotation.NonNull
  public static GarriFenActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null component inflates without a custom binding component.
   */
  @androidx.annotation.NonNull
  public static GarriFenActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<GarriFenActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bulk_purchase_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @androidx.annotation.NonNull
  public static GarriFenActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static GarriFenActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<GarriFenActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bulk_purchase_activity, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static GarriFenActivityBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of ViewDataBinding.bind for this layout is cast to this type.
   */
  public static GarriFenActivityBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (GarriFenActivityBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.bulk_purchase_activity);
  }
}
