/*
 * Declares the binding for the gift-ticket row: a bindable GiftTicket item, a title TextView, a
 * RecyclerView and two plain views, with the setter left to a concrete subclass. Its constructor
 * takes the root first and the component fourth, and finds moreButtonTouchArea by id on the root.
 * The static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the gift-ticket layout. The shorter overloads use DataBindingUtil's
 * default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;

public abstract class ItemHomeRecommendComponentGiftTicketBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final View view;
    /**
     * Item last passed to setTicket; null until one is set.
     */
    @Bindable
    public HomeRecommendComponentItem.GiftTicket mTicket;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @androidx.annotation.NonNull
    public final android.view.View moreButtonTouchArea;


    /**
     * Subclass calls must follow this order: root, view, title, component, list. Root and view
     * share the View type, so swapping them still compiles.
     */
    public ItemHomeRecommendComponentGiftTicketBinding(View _root, View viewView, TextView titleViewView, DataBindingComponent _bindingComponent, androidx.recyclerview.widget.RecyclerView recyclerViewView) {
        // Zero observed local fields, since this row holds no child binding.
        super((Object) _bindingComponent, _root, 0);
        // Looked up by id on the root; null if the layout lacks that id.
        this.moreButtonTouchArea = _root.findViewById(jp.quatenex.linemanga.android.R.id.more_button_touch_area);
        this.view = viewView;
        this.recyclerView = recyclerViewView;
        this.titleView = titleViewView;
    }

    /**
     * The implementation stores the ticket, raises a dirty flag and requests a rebind.
     */
    public abstract void setTicket(@Nullable HomeRecommendComponentItem.GiftTicket ticket);

    /**
     * Zero and not read here; the R.layout id is passed directly.
     */
    public static final int layoutId = 0;

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentGiftTicketBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentGiftTicketBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ItemHomeRecommendComponentGiftTicketBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_gift_ticket, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentGiftTicketBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentGiftTicketBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent and false give a detached view.
    return androidx.databinding.ViewDataBinding.<ItemHomeRecommendComponentGiftTicketBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_gift_ticket, null, false, component);
  }

  public static ItemHomeRecommendComponentGiftTicketBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentGiftTicketBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds an existing view of this layout and casts the result.
    return (ItemHomeRecommendComponentGiftTicketBinding) androidx.databinding.ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_gift_ticket);
  }
}
