/*
 * Declares the two text views of a bonus-coin list row, coinCount and limitation, and gives static
 * inflate and bind entry points for the bonus_coin_list_item layout. Each inflate overload without
 * a component fills in DataBindingUtil's default component and delegates to the overload that
 * takes one, which calls inflateInternal with the row's layout resource. bind returns the binding
 * the library associates with an existing view, cast to this type. No variables are declared, so
 * callers fill the text views directly.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BonusCoinListItemBinding extends ViewDataBinding {
    public static final int defaultFlags;
    @NonNull public final TextView coinCount;
    @NonNull public final TextView limitation;

    static {
        defaultFlags = 0;
    }

    public BonusCoinListItemBinding(Object _bindingComponent, View _root, TextView coinCount, TextView limitation) {
        // The final 0 is the number of observed fields passed to ViewDataBinding, matching an
        // onFieldChange in the implementation that handles none.
        super(_bindingComponent, _root, 0);
        this.coinCount = coinCount;
        this.limitation = limitation;
    }

  @androidx.annotation.NonNull
  public static BonusCoinListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // The three-argument form lets a parent such as a RecyclerView supply layout params while
    // attachToRoot decides whether the row is added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BonusCoinListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<BonusCoinListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bonus_coin_list_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BonusCoinListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BonusCoinListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root is neither attached nor given
    // layout params from a parent.
    return ViewDataBinding.<BonusCoinListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bonus_coin_list_item, null, false, component);
  }

  public static BonusCoinListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BonusCoinListItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view's root comes from the bonus_coin_list_item layout.
    return (BonusCoinListItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.bonus_coin_list_item);
  }
}
