/*
 * Declares the data binding for the `bonus_coin_list_fragment` layout. It holds the included
 * header binding, a title `TextView`, the coin `RecyclerView`, and a `@Bindable` view model that a
 * subclass stores through `setViewModel`. Static `inflate` and `bind` factories pass the layout id
 * to `ViewDataBinding` and use `DataBindingUtil`'s default component when none is supplied.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.setting.BonusCoinListViewModel;

public abstract class BonusCoinListFragmentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the last view model passed to `setViewModel`. Writing the field directly does not
     * trigger a rebind.
     */
    @Bindable
    public BonusCoinListViewModel mViewModel;

    @NonNull
    public final HeaderLayoutBinding headerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView coinList;

    public BonusCoinListFragmentBinding(Object bindingComponent,
                                        View root, HeaderLayoutBinding headerLayout, TextView titleText, RecyclerView coinList) {
        // The `4` passed to `super` is the number of observable local fields.
        super(bindingComponent, root, 4);

        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.coinList = coinList;
    }

    /**
     * A null view model is accepted, which lets the layout be unbound from its model.
     */
    public abstract void setViewModel (@Nullable BonusCoinListViewModel viewModel);

  @androidx.annotation.NonNull
  public static BonusCoinListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BonusCoinListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<BonusCoinListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bonus_coin_list_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BonusCoinListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BonusCoinListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the view itself.
    return ViewDataBinding.<BonusCoinListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bonus_coin_list_fragment, null, false, component);
  }

  public static BonusCoinListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BonusCoinListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Wraps a view that already exists. The cast assumes the view came from
    // `bonus_coin_list_fragment`.
    return (BonusCoinListFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.bonus_coin_list_fragment);
  }
}
