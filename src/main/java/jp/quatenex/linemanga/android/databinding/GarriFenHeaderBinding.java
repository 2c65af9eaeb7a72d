/*
 * Abstract binding for the bulk_purchase_header layout. It holds the select-all checkbox, the root
 * ConstraintLayout, the close button and the title text as final fields. Static inflate overloads
 * fill in the default component and call inflateInternal with that layout id, and bind casts the
 * result of ViewDataBinding.bind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class GarriFenHeaderBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox allSelectCheckbox;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView headerCloseButton;
    @NonNull
    public final TextView headerTitleText;
    /**
     * No observed local fields are registered; the four views arrive from the concrete binding's
     * slot array.
     */
    public GarriFenHeaderBinding(Object _bindingComponent, View _root, CheckBox allSelectCheckbox, ConstraintLayout rootLayout, ImageView headerCloseButton, TextView headerTitleText) {
        super(_bindingComponent, _root, 0);
        this.allSelectCheckbox = allSelectCheckbox;
        this.rootLayout = rootLayout;
        this.headerCloseButton = headerCloseButton;
        this.headerTitleText = headerTitleText;
    }

  /**
   * With attachToRoot true, the inflated view is added to root.
   */
  @androidx.annotation.NonNull
  public static GarriFenHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing null as component inflates without a custom binding component.
   */
  @androidx.annotation.NonNull
  public static GarriFenHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<GarriFenHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bulk_purchase_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and leaves the view unattached.
   */
  @androidx.annotation.NonNull
  public static GarriFenHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static GarriFenHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<GarriFenHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bulk_purchase_header, null, false, component);
  }

  /**
   * Binds an existing view inflated from this layout using the default component.
   */
  public static GarriFenHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding that ViewDataBinding.bind returns for this layout.
   */
  public static GarriFenHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (GarriFenHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.bulk_purchase_header);
  }
}
