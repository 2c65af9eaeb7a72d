/*
 * Declares the typed views of one search_history_item row: a name TextView, a remove ImageView and
 * the row's RelativeLayout. It also declares the static factories for them. The inflate overloads
 * default the DataBindingComponent and, without a parent, inflate detached; all of them end in
 * inflateInternal with this layout. bind wraps a view that is already inflated. The subclass fills
 * the three final fields from its mapped array.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchHistoryItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView remove;
    @NonNull
    public final RelativeLayout itemLayout;

    public SearchHistoryItemBinding(Object _bindingComponent, View _root, TextView name, ImageView remove, RelativeLayout itemLayout) {
        // Zero observed local fields, so no bound object can dirty a row.
        super(_bindingComponent, _root, 0);
        this.name = name;
        this.remove = remove;
        this.itemLayout = itemLayout;
    }

  @androidx.annotation.NonNull
  public static SearchHistoryItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Three-argument form: delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchHistoryItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The parent and attachToRoot pass straight to inflateInternal.
    return ViewDataBinding.<SearchHistoryItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_history_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static SearchHistoryItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchHistoryItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Parent-less form: null root and attachToRoot false.
    return ViewDataBinding.<SearchHistoryItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_history_item, null, false, component);
  }

  public static SearchHistoryItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static SearchHistoryItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Casts the generic result to this type for search_history_item.
    return (SearchHistoryItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.search_history_item);
  }
}
