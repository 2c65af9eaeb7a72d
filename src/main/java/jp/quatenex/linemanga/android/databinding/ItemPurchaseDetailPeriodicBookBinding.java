/*
 * Declares the binding for the periodic-book purchase-detail item: it holds the title text, cover
 * image, check image and price text views and two bindable variables, a BookShelfData and an
 * edited flag. Static factories either inflate layout item_purchase_detail_periodic_book or wrap a
 * view already inflated from it. Callers obtain an instance from inflate or bind, then set the
 * variables through the abstract setters, which a concrete subclass implements.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;

public abstract class ItemPurchaseDetailPeriodicBookBinding extends ViewDataBinding {
    /**
     * The 0 tells ViewDataBinding that no observable local fields are tracked; the four views
     * arrive already located by the subclass.
     */
    public ItemPurchaseDetailPeriodicBookBinding(Object _bindingComponent, View _root, android.widget.TextView titleText, android.widget.ImageView coverImage, android.widget.ImageView checkImage, android.widget.TextView priceText) {
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.checkImage = checkImage;
        this.priceText = priceText;
    }
    // variables
    @Bindable
    public BookShelfData mBookShelfData;
    @Bindable
    public boolean mEdited;
    /**
     * Both setters are abstract, so how bookShelfData and edited reach the views is decided by the
     * concrete subclass.
     */
    public abstract void setBookShelfData(@Nullable BookShelfData bookShelfData);

    public abstract void setEdited(boolean edited);
    // binding flags
    public static final int bindingFlags = 0;
    // views
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final android.widget.ImageView checkImage;
    @NonNull
    public final android.widget.TextView priceText;

  /**
   * Uses the default DataBindingComponent from DataBindingUtil; with attachToRoot true the
   * inflated view is added to root, with false root only supplies layout parameters.
   */
  @androidx.annotation.NonNull
  public static ItemPurchaseDetailPeriodicBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemPurchaseDetailPeriodicBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding typed to this class.
    return ViewDataBinding.<ItemPurchaseDetailPeriodicBookBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_purchase_detail_periodic_book, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @androidx.annotation.NonNull
  public static ItemPurchaseDetailPeriodicBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemPurchaseDetailPeriodicBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null root and false attach give a detached view whose layout parameters are set later by
    // whoever adds it.
    return ViewDataBinding.<ItemPurchaseDetailPeriodicBookBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_purchase_detail_periodic_book, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static ItemPurchaseDetailPeriodicBookBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemPurchaseDetailPeriodicBookBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from item_purchase_detail_periodic_book.
    return (ItemPurchaseDetailPeriodicBookBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_purchase_detail_periodic_book);
  }
}
