/*
 * Declares the typed views of the search_item_title header: a paddingTop spacer View and a title
 * TextView. It also declares the static ways to create a binding for it. Every inflate overload
 * ends in inflateInternal with this layout, after defaulting the DataBindingComponent and, when no
 * parent is given, a null root with attachToRoot false. bind wraps a view that is already
 * inflated. The subclass assigns both final fields once.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchItemTitleBinding extends ViewDataBinding {

    @NonNull
    public final View paddingTop;
    @NonNull
    public final TextView title;

    public SearchItemTitleBinding(Object _bindingComponent, View _root, View paddingTop, TextView title) {
        // Zero observed local fields are reserved.
        super(_bindingComponent, _root, 0);
        this.paddingTop = paddingTop;
        this.title = title;
    }

  @androidx.annotation.NonNull
  public static SearchItemTitleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Three-argument form: delegates with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchItemTitleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The layout id passed here decides the binding type inflateInternal creates.
    return ViewDataBinding.<SearchItemTitleBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_item_title, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static SearchItemTitleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchItemTitleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Parent-less form: null root and attachToRoot false.
    return ViewDataBinding.<SearchItemTitleBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_item_title, null, false, component);
  }

  public static SearchItemTitleBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static SearchItemTitleBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Casts the generic binding to this type.
    return (SearchItemTitleBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.search_item_title);
  }
}
