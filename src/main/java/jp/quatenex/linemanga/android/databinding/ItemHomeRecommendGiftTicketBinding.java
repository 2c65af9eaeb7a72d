/*
 * Abstract binding for a gift ticket product card: title, subtitle and price texts, a thumbnail
 * container, a content layout and an included thumbnail binding, plus a bindable gift ticket
 * product. setGiftTicketProduct is abstract and left to the implementing class. The inflate
 * overloads use ViewDataBinding.inflateInternal and the bind overloads ViewDataBinding.bind with
 * the gift ticket layout, substituting DataBindingUtil's default component when the caller passes
 * none.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProduct;

public abstract class ItemHomeRecommendGiftTicketBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final TextView titleText;
    /**
     * Frame that holds the included thumbnail layout.
     */
    @NonNull
    public final FrameLayout thumbnailContainer;
    @NonNull
    public final ConstraintLayout contents;
    @NonNull
    public final TextView subtitleText;
    /**
     * A nested binding for the included thumbnail layout rather than a View; reach its views
     * through its own fields.
     */
    @NonNull
    public final HomeRecommendThumbnailBinding thumbnail;
    @NonNull
    public final TextView priceText;
    /**
     * Product currently shown; written only by setGiftTicketProduct.
     */
    @Bindable
    public GiftTicketProduct mGiftTicketProduct;

    static {
        DEFAULT_VALUE = 0;
    }

    public ItemHomeRecommendGiftTicketBinding(DataBindingComponent _bindingComponent, View _root, TextView titleText, FrameLayout thumbnailContainer, ConstraintLayout contents, TextView subtitleText, HomeRecommendThumbnailBinding thumbnail, TextView priceText) {
         // Reserves one observed-field slot in ViewDataBinding for the implementing class.
         super((Object) _bindingComponent, _root, 1);
        this.titleText = titleText;
        this.thumbnailContainer = thumbnailContainer;
        this.contents = contents;
        this.subtitleText = subtitleText;
        this.thumbnail = thumbnail;
        this.priceText = priceText;
    }
    /**
     * Accepts null, so implementations must handle a cleared product.
     */
    public abstract void setGiftTicketProduct(@Nullable GiftTicketProduct giftTicketProduct);

  @androidx.annotation.NonNull
  public static ItemHomeRecommendGiftTicketBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, keeping parent and attach flag.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendGiftTicketBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates the gift ticket layout and returns its binding as this type.
    return ViewDataBinding.<ItemHomeRecommendGiftTicketBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_gift_ticket, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendGiftTicketBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Parent-less inflate with the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendGiftTicketBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and no attach; the caller adds the returned root view.
    return ViewDataBinding.<ItemHomeRecommendGiftTicketBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_gift_ticket, null, false, component);
  }

  public static ItemHomeRecommendGiftTicketBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Binds an existing view with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendGiftTicketBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast relies on the view coming from the gift ticket layout named here.
    return (ItemHomeRecommendGiftTicketBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_gift_ticket);
  }
}
