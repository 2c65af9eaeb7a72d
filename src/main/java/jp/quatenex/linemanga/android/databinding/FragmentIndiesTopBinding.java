/*
 * Gives typed access to the fragment_indies_top layout, exposing its footer layout, progress bar
 * and recycler view as final fields. The static inflate overloads build the views from the layout,
 * and the bind overloads wrap an existing root. Overloads without a component argument pass
 * DataBindingUtil's default component on to the full form. No variables are declared and no fields
 * are observed, so nothing in the views is updated from data.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentIndiesTopBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;

    static {
        NONE = 0;
    }

    public FragmentIndiesTopBinding(DataBindingComponent bindingComponent, View root, LinearLayout footerLayout, ProgressBar progressBar, RecyclerView recyclerView) {
        // Zero observable local fields, matching the subclass, whose executeBindings only clears
        // its flag.
        super((Object) bindingComponent, root, 0);
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

  @androidx.annotation.NonNull
  public static FragmentIndiesTopBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root; root may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentIndiesTopBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<FragmentIndiesTopBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_indies_top, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentIndiesTopBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentIndiesTopBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With a null parent the returned view is not attached anywhere, so the caller must add it.
    return ViewDataBinding.<FragmentIndiesTopBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_indies_top, null, false, component);
  }

  public static FragmentIndiesTopBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentIndiesTopBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of an inflated fragment_indies_top layout for the cast to succeed.
    return (FragmentIndiesTopBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_indies_top);
  }
}
