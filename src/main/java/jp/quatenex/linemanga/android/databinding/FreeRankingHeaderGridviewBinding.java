/*
 * Gives typed access to the free_ranking_header_gridview layout, exposing a header view, a
 * HeaderFooterGridView and a footer view as final fields. Instances come from the static inflate
 * overloads, which build the views from the layout, or from the bind overloads, which wrap an
 * already inflated root. Overloads without a component argument pass DataBindingUtil's default
 * component on. No variables or observed fields are declared, so no view is updated from data.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.HeaderFooterGridView;

public abstract class FreeRankingHeaderGridviewBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final HeaderFooterGridView gridView;
    @NonNull
    public final View headerView;
    @NonNull
    public final View footerView;

    static {
        NONE = 0;
    }

    /**
     * Arguments come in the order headerView, gridView, footerView, unlike the field declaration
     * order. The two View parameters share a type, so swapping them still compiles.
     */
    public FreeRankingHeaderGridviewBinding(DataBindingComponent bindingComponent, View root, View headerView, HeaderFooterGridView gridView, View footerView) {
        // Zero observable local fields: this binding observes no data.
        super((Object) bindingComponent, root, 0);
        this.headerView = headerView;
        this.gridView = gridView;
        this.footerView = footerView;
    }

  @androidx.annotation.NonNull
  public static FreeRankingHeaderGridviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FreeRankingHeaderGridviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<FreeRankingHeaderGridviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.free_ranking_header_gridview, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FreeRankingHeaderGridviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FreeRankingHeaderGridviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent, so the root view is returned detached.
    return ViewDataBinding.<FreeRankingHeaderGridviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.free_ranking_header_gridview, null, false, component);
  }

  public static FreeRankingHeaderGridviewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FreeRankingHeaderGridviewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of an inflated free_ranking_header_gridview layout for the cast to
    // this type to succeed.
    return (FreeRankingHeaderGridviewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.free_ranking_header_gridview);
  }
}
