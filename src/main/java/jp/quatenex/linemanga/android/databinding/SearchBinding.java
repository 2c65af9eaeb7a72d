/*
 * Gives typed access to the root RelativeLayout of the search layout, plus the static methods that
 * create or attach a binding for it. The inflate overloads fill in DataBindingUtil's default
 * component and, in the parent-less forms, a null root with attachToRoot false, then call
 * inflateInternal with R.layout.search. bind wraps a view that is already inflated. No variables
 * or observed fields are declared.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout searchLayout;

    public SearchBinding(Object _bindingComponent, View _root, RelativeLayout searchLayout) {
        // Zero observed local fields.
        super(_bindingComponent, _root, 0);
        this.searchLayout = searchLayout;
    }

  @androidx.annotation.NonNull
  public static SearchBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Three-argument form: delegates with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<SearchBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static SearchBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Parent-less form: null root and attachToRoot false.
    return ViewDataBinding.<SearchBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search, null, false, component);
  }

  public static SearchBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static SearchBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Casts the generic binding to SearchBinding for the search layout id.
    return (SearchBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.search);
  }
}
