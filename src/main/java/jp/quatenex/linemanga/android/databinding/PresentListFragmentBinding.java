/*
 * Declares the binding type for the present_list_fragment layout: a root RelativeLayout, the
 * binding of an included header layout, a ListView and a ProgressBar, plus one bindable
 * PresentViewModel input. setViewModel is the entry point for that input and mViewModel is its
 * @Bindable field. The static inflate overloads create the layout with or without a parent, and
 * bind wraps a view already inflated from it, falling back to DataBindingUtil's default component
 * when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.setting.PresentViewModel;

public abstract class PresentListFragmentBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * A nested binding object for the included header rather than a View; the header's own views are
   * reached through it.
   */
  @NonNull
  public final HeaderLayoutBinding headerBinding;

  @NonNull
  public final ListView presentList;

  @NonNull
  public final ProgressBar progressBar;

  @Bindable
  public PresentViewModel mViewModel;

  static {
    NONE = 0;
  }

  public PresentListFragmentBinding(Object _bindingComponent, View _root,
      RelativeLayout rootLayout, HeaderLayoutBinding headerBinding, ListView presentList,
      ProgressBar progressBar) {
    // 3 reserves three slots for observable fields the implementation may watch, unlike the 0
    // passed by the other bindings here.
    super(_bindingComponent, _root, 3);
    this.rootLayout = rootLayout;
    this.headerBinding = headerBinding;
    this.presentList = presentList;
    this.progressBar = progressBar;
  }

  /**
   * Abstract here; the concrete class decides which views the model drives.
   */
  public abstract void setViewModel(@Nullable PresentViewModel viewModel);

  @androidx.annotation.NonNull
  public static PresentListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PresentListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates present_list_fragment, header included, into root when attachToRoot is true.
    return ViewDataBinding.<PresentListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.present_list_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PresentListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PresentListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Detached inflation: no parent is given.
    return ViewDataBinding.<PresentListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.present_list_fragment, null, false, component);
  }

  public static PresentListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PresentListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Expects a view inflated from present_list_fragment.
    return (PresentListFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.present_list_fragment);
  }
}
