/*
 * Abstract binding type for the search_padding layout, which has no bound child views and no
 * variables. Its static inflate and bind overloads forward to ViewDataBinding and fill in
 * DataBindingUtil's default component when the caller gives none.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchPaddingBinding extends ViewDataBinding {
    public static final int NONE;

    static {
        NONE = 0;
    }

    public SearchPaddingBinding(Object bindingComponent, View root) {
        // 0 observable slots: this layout watches no LiveData or observable fields.
        super(bindingComponent, root, 0);
    }

  @androidx.annotation.NonNull
  public static SearchPaddingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Convenience form that uses the default component; the result may be attached to root
    // depending on attachToRoot.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchPaddingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, typed as this
    // class.
    return ViewDataBinding.<SearchPaddingBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_padding, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static SearchPaddingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Uses the default component and creates a view with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchPaddingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root is not added to any
    // view group.
    return ViewDataBinding.<SearchPaddingBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_padding, null, false, component);
  }

  public static SearchPaddingBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static SearchPaddingBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view came from the search_padding
    // layout.
    return (SearchPaddingBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.search_padding);
  }
}
