/*
 * Declares the typed views of a search_item row: a divider View, a name TextView and the root
 * itemLayout RelativeLayout. It also declares the static factories for them. The inflate overloads
 * default the DataBindingComponent and, without a parent, inflate detached; all of them reach
 * inflateInternal with R.layout.search_item. bind wraps a view that is already inflated. The
 * subclass fills the three final fields once, in its constructor.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchItemBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final TextView name;
    @NonNull
    public final RelativeLayout itemLayout;

    public SearchItemBinding(Object _bindingComponent, View _root, View divider, TextView name, RelativeLayout itemLayout) {
        // Zero observed local fields.
        super(_bindingComponent, _root, 0);
        this.divider = divider;
        this.name = name;
        this.itemLayout = itemLayout;
    }

  @androidx.annotation.NonNull
  public static SearchItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Three-argument form: delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Parent and attachToRoot pass through unchanged.
    return ViewDataBinding.<SearchItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static SearchItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Parent-less form: null root and attachToRoot false.
    return ViewDataBinding.<SearchItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_item, null, false, component);
  }

  public static SearchItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static SearchItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Casts to this type for the search_item layout id.
    return (SearchItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.search_item);
  }
}
