/*
 * Abstract binding for the bookshelf tab bar. It holds twenty views as final fields: labels and
 * indicators for five tabs, backgrounds for tabs one, three and four, an icon for tab one, the
 * search, menu, edit, settings and read-history views, and a badge text. It also holds the
 * BookshelfTab currently shown. BookshelfFragmentBindingImpl pushes its tab in through setTab
 * during its own bind pass and watches this binding as its local field 0. The static inflate
 * overloads build the tab bar layout through inflateInternal, and the bind overloads wrap an
 * existing view, using DataBindingUtil's default component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab;

public abstract class BookshelfTabBarBinding extends ViewDataBinding {

    /**
     * Only tabs one, three and four have a background view, and only tab one has an icon.
     */
    @NonNull
    public final View tabOneBackground;
    @NonNull
    public final TextView tabOneLabel;
    @NonNull
    public final View tabOneIndicator;
    @NonNull
    public final ImageView tabOneIcon;
    @NonNull
    public final TextView tabTwoLabel;
    @NonNull
    public final View tabTwoIndicator;
    @NonNull
    public final TextView tabThreeLabel;
    @NonNull
    public final View tabThreeBackground;
    @NonNull
    public final View tabThreeIndicator;
    @NonNull
    public final TextView tabFourLabel;
    @NonNull
    public final View tabFourBackground;
    @NonNull
    public final View tabFourIndicator;
    @NonNull
    public final TextView tabFiveLabel;
    @NonNull
    public final View tabFiveIndicator;
    @NonNull
    public final View searchView;
    @NonNull
    public final View menuView;
    @NonNull
    public final View editView;
    @NonNull
    public final View settingsView;
    /**
     * The only action view typed as a TextView, so it can be given text directly.
     */
    @NonNull
    public final TextView badgeView;
    @NonNull
    public final View readHistoryView;

    /**
     * Filled through setTab by the containing fragment binding's bind pass.
     */
    @Bindable
    public BookshelfTab mTab;

    public BookshelfTabBarBinding(Object _bindingComponent, View _root, View tabOneBackground, TextView tabOneLabel, View tabOneIndicator, ImageView tabOneIcon, TextView tabTwoLabel, View tabTwoIndicator, TextView tabThreeLabel, View tabThreeBackground, View tabThreeIndicator, TextView tabFourLabel, View tabFourBackground, View tabFourIndicator, TextView tabFiveLabel, View tabFiveIndicator, View searchView, View menuView, View editView, View settingsView, TextView badgeView, View readHistoryView) {
        // Passes 0 observable slots to ViewDataBinding.
        super(_bindingComponent, _root, 0);
        this.tabOneBackground = tabOneBackground;
        this.tabOneLabel = tabOneLabel;
        this.tabOneIndicator = tabOneIndicator;
        this.tabOneIcon = tabOneIcon;
        this.tabTwoLabel = tabTwoLabel;
        this.tabTwoIndicator = tabTwoIndicator;
        this.tabThreeLabel = tabThreeLabel;
        this.tabThreeBackground = tabThreeBackground;
        this.tabThreeIndicator = tabThreeIndicator;
        this.tabFourLabel = tabFourLabel;
        this.tabFourBackground = tabFourBackground;
        this.tabFourIndicator = tabFourIndicator;
        this.tabFiveLabel = tabFiveLabel;
        this.tabFiveIndicator = tabFiveIndicator;
        this.searchView = searchView;
        this.menuView = menuView;
        this.editView = editView;
        this.settingsView = settingsView;
        this.badgeView = badgeView;
        this.readHistoryView = readHistoryView;
    }
    /**
     * BookshelfFragmentBindingImpl calls this on every pass where its bit 0x2 or 0x4 is set,
     * including with null when no tab has been set yet.
     */
    public abstract void setTab(@Nullable BookshelfTab tab);

  @androidx.annotation.NonNull
  public static BookshelfTabBarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookshelfTabBarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root gives layout params, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<BookshelfTabBarBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bookshelf_tab_bar, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BookshelfTabBarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookshelfTabBarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent, so the returned view is detached.
    return ViewDataBinding.<BookshelfTabBarBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bookshelf_tab_bar, null, false, component);
  }

  public static BookshelfTabBarBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Uses the default component from DataBindingUtil.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BookshelfTabBarBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Resolves the binding registered for the bookshelf_tab_bar id; the cast assumes the view came
    // from that layout.
    return (BookshelfTabBarBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.bookshelf_tab_bar);
  }
}
