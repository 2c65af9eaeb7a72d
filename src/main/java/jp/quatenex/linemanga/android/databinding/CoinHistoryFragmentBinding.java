/*
 * Declares the header binding, the tab strip and the pager of the coin history fragment layout,
 * plus a bindable view-model field. Static factories inflate or bind that layout. Overloads
 * without a component fetch DataBindingUtil.getDefaultComponent() and forward it. The component
 * overloads call inflateInternal with R.layout.coin_history_fragment, while bind casts what
 * ViewDataBinding.bind returns for an existing view. setViewModel is left to the concrete binding,
 * which stores mViewModel and forwards it to the header.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.quatenex.linemanga.android.ui.coinhistory.CoinHistoryViewModel;

public abstract class CoinHistoryFragmentBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final HeaderLayoutBinding headerLayout;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * The concrete setViewModel assigns this field and notifies property id 90.
     */
    @Bindable
    public CoinHistoryViewModel mViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Passes 1 as the number of observed local fields; the concrete binding treats local field 0
     * as the included header binding.
     */
    public CoinHistoryFragmentBinding(Object _bindingComponent, View _root, HeaderLayoutBinding headerLayout, TabLayout tabs, ViewPager2 viewPager) {
        super(_bindingComponent, _root, 1);
        this.headerLayout = headerLayout;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
    public abstract void setViewModel(@Nullable CoinHistoryViewModel viewModel);

  /**
   * With attachToRoot true, the inflated view is added to root, following LayoutInflater rules.
   */
  @androidx.annotation.NonNull
  public static CoinHistoryFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null component here means no custom binding component is supplied for the new binding.
   */
  @androidx.annotation.NonNull
  public static CoinHistoryFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CoinHistoryFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_history_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned view is not attached anywhere.
   */
  @androidx.annotation.NonNull
  public static CoinHistoryFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinHistoryFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CoinHistoryFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_history_fragment, null, false, component);
  }

  /**
   * For a view already inflated from coin_history_fragment; uses the default component.
   */
  public static CoinHistoryFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding that ViewDataBinding.bind resolves for this layout is cast to this type.
   */
  public static CoinHistoryFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (CoinHistoryFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.coin_history_fragment);
  }
}
