/*
 * Declares the views and four display flags for layout item_purchase_detail_book_header: three
 * ConstraintLayout rows, three FrameLayout slots and five TextView buttons, plus the Boolean flags
 * showTitle, showPrice, showDiscount and showBadge. All views are supplied by the subclass through
 * the constructor and kept final. The flags are written only through the four abstract setters.
 * Instances are made through the inflate and bind overloads keyed to that layout id.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPurchaseDetailBookHeaderBinding extends ViewDataBinding {

    /**
     * There are no observed local fields, so each flag changes only through its setter.
     */
    public static final int NO_LOCAL_FIELDS = 0;

    /**
     * Each flag is a nullable Boolean, so null can be stored as well as true and false.
     */
    @Bindable
    public Boolean mShowTitle;
    @Bindable
    public Boolean mShowPrice;
    @Bindable
    public Boolean mShowDiscount;
    @Bindable
    public Boolean mShowBadge;

    @NonNull
    public final ConstraintLayout layoutTop;
    @NonNull
    public final ConstraintLayout layoutMiddle;
    @NonNull
    public final ConstraintLayout layoutBottom;
    @NonNull
    public final FrameLayout frameFirst;
    @NonNull
    public final FrameLayout frameSecond;
    @NonNull
    public final FrameLayout frameThird;
    /** Header buttons, looked up by id. */
    @NonNull
    public final TextView homeButton;
    @NonNull
    public final TextView listButton;
    @NonNull
    public final TextView seriesButton;
    @NonNull
    public final TextView addButton;
    @NonNull
    public final TextView editButton;

    /**
     * Every view, buttons included, is taken from the caller in this exact order, and no lookups
     * happen here; a subclass that passes arguments in a different order would bind the wrong
     * views to these fields.
     */
    public ItemPurchaseDetailBookHeaderBinding(Object bindingComponent, View root,
                                               ConstraintLayout layoutTop,
                                               ConstraintLayout layoutMiddle,
                                               ConstraintLayout layoutBottom,
                                               FrameLayout frameFirst, FrameLayout frameSecond,
                                               FrameLayout frameThird, TextView homeButton,
                                               TextView listButton, TextView seriesButton,
                                               TextView addButton, TextView editButton) {
        super(bindingComponent, root, NO_LOCAL_FIELDS);
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.frameThird = frameThird;
        this.homeButton = homeButton;
        this.listButton = listButton;
        this.seriesButton = seriesButton;
        this.addButton = addButton;
        this.editButton = editButton;
    }

    /**
     * Accepts null as well as true and false; the same holds for the other three flag setters.
     */
    public abstract void setShowTitle(@Nullable Boolean showTitle);

    public abstract void setShowPrice(@Nullable Boolean showPrice);

    public abstract void setShowDiscount(@Nullable Boolean showDiscount);

    public abstract void setShowBadge(@Nullable Boolean showBadge);

  /**
   * Uses the default binding component and keeps the caller's parent and attach flag.
   */
  @androidx.annotation.NonNull
  public static ItemPurchaseDetailBookHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends in inflateInternal with this layout id, which selects the concrete
   * binding class.
   */
  @androidx.annotation.NonNull
  public static ItemPurchaseDetailBookHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ItemPurchaseDetailBookHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_purchase_detail_book_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * parent.
   */
  @androidx.annotation.NonNull
  public static ItemPurchaseDetailBookHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, using the supplied component.
   */
  @androidx.annotation.NonNull
  public static ItemPurchaseDetailBookHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ItemPurchaseDetailBookHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_purchase_detail_book_header, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, using the default component.
   */
  public static ItemPurchaseDetailBookHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from item_purchase_detail_book_header, or the cast to this type fails.
   */
  public static ItemPurchaseDetailBookHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (ItemPurchaseDetailBookHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_purchase_detail_book_header);
  }
}
