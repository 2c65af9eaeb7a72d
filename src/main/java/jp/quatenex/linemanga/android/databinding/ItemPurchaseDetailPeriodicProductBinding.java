/*
 * Declares the binding for the periodic-product purchase-detail item: it exposes the root
 * constraint layout, top, bottom and check areas, a divider, the cover image and the title and
 * price texts. It also carries four bindable variables: the BookShelfData, selected and purchased
 * flags and a PurchaseDetailBookItemListener. Static inflate and bind methods create the binding
 * for layout item_purchase_detail_periodic_product, with an explicit or the default
 * DataBindingComponent; a concrete subclass implements the setters that push variable changes to
 * the views.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailBookItemListener;

public abstract class ItemPurchaseDetailPeriodicProductBinding extends ViewDataBinding {
    /**
     * Passes 0 observable local fields; all eight views are located by the subclass before this
     * constructor stores them.
     */
    public ItemPurchaseDetailPeriodicProductBinding(Object _bindingComponent, View _root, android.widget.FrameLayout topArea, android.widget.FrameLayout bottomArea, android.widget.TextView titleText, View divider, android.widget.FrameLayout checkArea, android.widget.ImageView coverImage, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.TextView priceText) {
        super(_bindingComponent, _root, 0);
        this.topArea = topArea;
        this.bottomArea = bottomArea;
        this.titleText = titleText;
        this.divider = divider;
        this.checkArea = checkArea;
        this.coverImage = coverImage;
        this.rootLayout = rootLayout;
        this.priceText = priceText;
    }
    // variables
    @Bindable
    public BookShelfData mBookShelfData;
    @Bindable
    public boolean mSelected;
    @Bindable
    public boolean mPurchased;
    @Bindable
    public PurchaseDetailBookItemListener mItemListener;
    /**
     * The four setters are abstract; the concrete subclass decides which views each variable
     * updates and when the listener is attached.
     */
    public abstract void setBookShelfData(@Nullable BookShelfData bookShelfData);

    public abstract void setSelected(boolean selected);

    public abstract void setPurchased(boolean purchased);

    public abstract void setItemListener(@Nullable PurchaseDetailBookItemListener itemListener);
    // binding flags
    public static final int bindingFlags = 0;
    // views
    @NonNull
    public final android.widget.FrameLayout topArea;
    @NonNull
    public final android.widget.FrameLayout bottomArea;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final View divider;
    @NonNull
    public final android.widget.FrameLayout checkArea;
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView priceText;

  /**
   * Forwards to the four-argument overload with DataBindingUtil's default component; attachToRoot
   * decides whether the new view is added to root.
   */
  @androidx.annotation.NonNull
  public static ItemPurchaseDetailPeriodicProductBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemPurchaseDetailPeriodicProductBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates item_purchase_detail_periodic_product and returns the binding typed
    // to this class.
    return ViewDataBinding.<ItemPurchaseDetailPeriodicProductBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_purchase_detail_periodic_product, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @androidx.annotation.NonNull
  public static ItemPurchaseDetailPeriodicProductBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemPurchaseDetailPeriodicProductBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With a null root and false attach, the caller must add the returned root view to a parent
    // itself.
    return ViewDataBinding.<ItemPurchaseDetailPeriodicProductBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_purchase_detail_periodic_product, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static ItemPurchaseDetailPeriodicProductBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemPurchaseDetailPeriodicProductBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from item_purchase_detail_periodic_product.
    return (ItemPurchaseDetailPeriodicProductBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_purchase_detail_periodic_product);
  }
}
