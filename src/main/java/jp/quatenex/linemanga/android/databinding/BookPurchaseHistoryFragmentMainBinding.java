/*
 * Typed handle on the book_purchase_history_fragment_main layout. It exposes two nested bindings
 * for included header layouts, a search button, a tab strip and a ViewPager2 as final fields. The
 * concrete subclass watches the two nested bindings as its observable fields. The static inflate
 * and bind overloads create the layout or wrap an existing tree through the ViewDataBinding base.
 * Overloads without a component use the default component from DataBindingUtil.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public abstract class BookPurchaseHistoryFragmentMainBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    /**
     * A binding of its own, not a view: the included header layout, linked to this binding as its
     * container.
     */
    @NonNull
    public final HeaderLayoutBinding headerLayout;

    @NonNull
    public final ImageMaskedImageView searchBtn;

    /**
     * Binding of the included search header layout; its pending state and rebinds are forwarded
     * along with this binding's.
     */
    @NonNull
    public final HeaderSearchLayoutBinding headerSearchLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 tabPager;

    static {
        DEFAULT_VALUE = 0;
    }

    public BookPurchaseHistoryFragmentMainBinding(Object _bindingComponent, View _root, HeaderLayoutBinding headerLayout, ImageMaskedImageView searchBtn, HeaderSearchLayoutBinding headerSearchLayout, TabLayout tabLayout, ViewPager2 tabPager) {
        // 2 is the number of observable fields the base tracks, one for each nested binding; they
        // are local field ids 0 and 1 in onFieldChange.
        super(_bindingComponent, _root, 2);
        this.headerLayout = headerLayout;
        this.searchBtn = searchBtn;
        this.headerSearchLayout = headerSearchLayout;
        this.tabLayout = tabLayout;
        this.tabPager = tabPager;
    }

  @androidx.annotation.NonNull
  public static BookPurchaseHistoryFragmentMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookPurchaseHistoryFragmentMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates the fragment layout, including its two included layouts, and
    // attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<BookPurchaseHistoryFragmentMainBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_purchase_history_fragment_main, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BookPurchaseHistoryFragmentMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookPurchaseHistoryFragmentMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Detached inflate: null parent and no attach, leaving placement to the caller.
    return ViewDataBinding.<BookPurchaseHistoryFragmentMainBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_purchase_history_fragment_main, null, false, component);
  }

  public static BookPurchaseHistoryFragmentMainBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BookPurchaseHistoryFragmentMainBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The layout id selects the binding built for the view; the cast narrows it to this type.
    return (BookPurchaseHistoryFragmentMainBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.book_purchase_history_fragment_main);
  }
}
