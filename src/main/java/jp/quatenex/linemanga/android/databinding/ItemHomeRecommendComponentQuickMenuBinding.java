/*
 * Abstract binding for the quick menu layout, giving direct references to its menu containers,
 * icons, badge counters and bottom border. Ten views arrive through the constructor and three more
 * are found by id under the root. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with the quick menu layout resource, and the bind overloads wrap an already inflated view
 * through ViewDataBinding.bind. Overloads that take no component fill in DataBindingUtil's default
 * component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView;

public abstract class ItemHomeRecommendComponentQuickMenuBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final ConstraintLayout couponMenu;
    @NonNull
    public final ApngImageView couponMenuNewBadge;
    @NonNull
    public final ApngImageView giftTicketIcon;
    @NonNull
    public final ConstraintLayout giftTicketMenu;
    @NonNull
    public final TextView giftTicketMenuBadgeCount;
    @NonNull
    public final ConstraintLayout newProductMenu;
    @NonNull
    public final View quickMenuBottomBorder;
    @NonNull
    public final ConstraintLayout rankingMenu;
    @NonNull
    public final ConstraintLayout zeroPassMenu;
    @NonNull
    public final TextView zeroPassMenuBadgeCount;
    /**
     * These three views are not constructor parameters; they are filled by an id lookup under the
     * root after the parent constructor has run.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView couponMenuText;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView newProductIcon;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView zeroPassIcon;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The 0 passed to ViewDataBinding is the count of observed local fields, so this binding
     * registers no listeners on nested bindings or observables.
     */
    public ItemHomeRecommendComponentQuickMenuBinding(DataBindingComponent _bindingComponent, View _root, ConstraintLayout couponMenu, ApngImageView couponMenuNewBadge, ApngImageView giftTicketIcon, ConstraintLayout giftTicketMenu, TextView giftTicketMenuBadgeCount, ConstraintLayout newProductMenu, View quickMenuBottomBorder, ConstraintLayout rankingMenu, ConstraintLayout zeroPassMenu, TextView zeroPassMenuBadgeCount) {
         super((Object) _bindingComponent, _root, 0);
        // findViewById searches the whole inflated hierarchy starting at _root, root included, so
        // these ids must be present somewhere in that layout for the fields to be set.
        this.zeroPassIcon = _root.findViewById(jp.quatenex.linemanga.android.R.id.zero_pass_icon);
        this.newProductIcon = _root.findViewById(jp.quatenex.linemanga.android.R.id.new_product_icon);
        this.couponMenuText = _root.findViewById(jp.quatenex.linemanga.android.R.id.coupon_menu_text);
        // The remaining ten references are stored exactly as received, with no lookup or check.
        this.couponMenu = couponMenu;
        this.couponMenuNewBadge = couponMenuNewBadge;
        this.giftTicketIcon = giftTicketIcon;
        this.giftTicketMenu = giftTicketMenu;
        this.giftTicketMenuBadgeCount = giftTicketMenuBadgeCount;
        this.newProductMenu = newProductMenu;
        this.quickMenuBottomBorder = quickMenuBottomBorder;
        this.rankingMenu = rankingMenu;
        this.zeroPassMenu = zeroPassMenu;
        this.zeroPassMenuBadgeCount = zeroPassMenuBadgeCount;
    }

  /**
   * Inflates under the given parent with the default component; attachToRoot follows the usual
   * LayoutInflater meaning.
   */
  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentQuickMenuBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both parent-taking inflate paths end here; inflateInternal inflates the quick menu layout and
   * returns the binding created for it, typed as this class.
   */
  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentQuickMenuBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ItemHomeRecommendComponentQuickMenuBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_quick_menu, root, attachToRoot, component);
  }

  /**
   * Parent-less form, equivalent to passing a null root and attachToRoot false, with the default
   * component.
   */
  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentQuickMenuBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentQuickMenuBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent with attachToRoot false means the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<ItemHomeRecommendComponentQuickMenuBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_quick_menu, null, false, component);
  }

  /**
   * Binds a view that was already inflated, using the default component.
   */
  public static ItemHomeRecommendComponentQuickMenuBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentQuickMenuBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // ViewDataBinding.bind chooses the binding by the layout id given here; the cast relies on the
    // view really coming from the quick menu layout.
    return (ItemHomeRecommendComponentQuickMenuBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_quick_menu);
  }
}
