/*
 * Declares the binding type for the drave_rio_top_list_fragment layout, whose only exposed view is
 * its RecyclerView, and offers static factories that either inflate that layout or wrap an already
 * inflated view. Each overload without a component argument forwards to its sibling with
 * DataBindingUtil's default component, so every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DraveRioTopListFragmentBinding extends ViewDataBinding {
  public static final int NONE;

  /**
   * Set once by the constructor from the mapped view and never reassigned.
   */
  @NonNull
  public final RecyclerView recyclerView;

  static {
    NONE = 0;
  }

  public DraveRioTopListFragmentBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView) {
    // The 0 is the number of observable fields this binding watches; this layout watches none.
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  @androidx.annotation.NonNull
  public static DraveRioTopListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DraveRioTopListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The library picks the concrete binding class that belongs to this layout id.
    return ViewDataBinding.<DraveRioTopListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.drave_rio_top_list_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DraveRioTopListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DraveRioTopListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent with false yields a view tree not added to any parent.
    return ViewDataBinding.<DraveRioTopListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.drave_rio_top_list_fragment, null, false, component);
  }

  public static DraveRioTopListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DraveRioTopListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from this same layout.
    return (DraveRioTopListFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.drave_rio_top_list_fragment);
  }
}
