/*
 * Declares the holder for a search row. It keeps the search box view and a LiveData<Boolean> flag
 * that decides the visibility of part of the row, and it leaves the flag's setter to the subclass.
 * The inflate overloads build the row from R.layout.shorten_charge_search_list_item, and the bind
 * overloads attach to an existing root; DataBindingUtil's default component is used when none is
 * passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public abstract class ShortenChargeSearchListItemBinding extends ViewDataBinding {
  public static final int ZERO;

  @NonNull
  public final TextView searchBox;

  /**
   * Observed rather than read once: the subclass registers it so later value changes trigger a
   * rebind, which needs a lifecycle owner on the binding.
   */
  @Bindable
  public LiveData<Boolean> mSearchEnabled;

  static {
    ZERO = 0;
  }

  public ShortenChargeSearchListItemBinding(Object _bindingComponent, View _root,
      TextView searchBox) {
    // A local field count of 1 reserves one slot for observing the searchEnabled LiveData.
    super(_bindingComponent, _root, 1);
    this.searchBox = searchBox;
  }

  public abstract void setSearchEnabled(@Nullable LiveData<Boolean> searchEnabled);

  @androidx.annotation.NonNull
  public static ShortenChargeSearchListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ShortenChargeSearchListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root serves as parent for layout params and receives the row only when attachToRoot is true.
    return ViewDataBinding.<ShortenChargeSearchListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.shorten_charge_search_list_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ShortenChargeSearchListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ShortenChargeSearchListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ShortenChargeSearchListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.shorten_charge_search_list_item, null, false, component);
  }

  public static ShortenChargeSearchListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ShortenChargeSearchListItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of shorten_charge_search_list_item for the cast to match.
    return (ShortenChargeSearchListItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.shorten_charge_search_list_item);
  }
}
