/*
 * Declares the tab strip's views as public final fields: two tabs, each with a container, a text
 * view and an indicator, plus the root. It also offers the static inflate and bind entry points
 * for the integrated_product_detail_list_tabs layout. The constructor only stores views a subclass
 * has already found. Each overload without a component falls back to
 * DataBindingUtil.getDefaultComponent(), and every chain ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind. The header binding keeps an instance of this type for its included
 * tabs.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class IntegratedProductDetailListTabsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout periodicTab;
    @NonNull
    public final android.view.View periodicTabIndicator;
    @NonNull
    public final android.widget.TextView periodicTabText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout storeTab;
    @NonNull
    public final android.view.View storeTabIndicator;
    @NonNull
    public final android.widget.TextView storeText;
    /**
     * The root constraint layout itself, filled from the constructor's root parameter.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public IntegratedProductDetailListTabsBinding(Object _bindingComponent, View _root
        , androidx.constraintlayout.widget.ConstraintLayout periodicTab
        , android.view.View periodicTabIndicator
        , android.widget.TextView periodicTabText
        , androidx.constraintlayout.widget.ConstraintLayout storeTab
        , android.view.View storeTabIndicator
        , android.widget.TextView storeText
        , androidx.constraintlayout.widget.ConstraintLayout root
    ) {
        // Passing 0 reserves no observed local fields.
        super(_bindingComponent, _root, 0);
        this.periodicTab = periodicTab;
        this.periodicTabIndicator = periodicTabIndicator;
        this.periodicTabText = periodicTabText;
        this.storeTab = storeTab;
        this.storeTabIndicator = storeTabIndicator;
        this.storeText = storeText;
        // This stores the root parameter, not _root. The subclass passes slot 0 here, which is the
        // same top view.
        this.rootLayout = root;
    }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailListTabsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailListTabsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Attaches the new tree to root only when attachToRoot is true. Otherwise root, if present,
    // only supplies layout parameters.
    return androidx.databinding.ViewDataBinding.<IntegratedProductDetailListTabsBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_list_tabs, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailListTabsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailListTabsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Returns a detached tree, which the caller must add to a parent.
    return androidx.databinding.ViewDataBinding.<IntegratedProductDetailListTabsBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_list_tabs, null, false, component);
  }

  public static IntegratedProductDetailListTabsBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static IntegratedProductDetailListTabsBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view that was inflated from this layout id.
    return (IntegratedProductDetailListTabsBinding) androidx.databinding.ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_list_tabs);
  }
}
