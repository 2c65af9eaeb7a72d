package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;

/**
 * Base for the gift ticket item: a title text, a recycler view and a touch-area view, with no
 * included layout.
 */
public abstract class ItemHomeRecommendComponentGiftTicketBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final View view;
    @Bindable
    public HomeRecommendComponentItem.GiftTicket mTicket;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;


    /**
     * The parameter order differs from the sibling bindings: root comes first and the binding
     * component fourth. Callers must follow this order.
     */
    public ItemHomeRecommendComponentGiftTicketBinding(View _root, View viewView, TextView titleViewView, DataBindingComponent _bindingComponent, androidx.recyclerview.widget.RecyclerView recyclerViewView) {
        // No observed local fields, so only setTicket or invalidateAll can request a rebind.
        super((Object) _bindingComponent, _root, 0);
        // In the implementation this is the more-button touch area from slot 8.
        this.view = viewView;
        this.recyclerView = recyclerViewView;
        this.titleView = titleViewView;
    }

    public abstract void setTicket(@Nullable HomeRecommendComponentItem.GiftTicket ticket);

    public static final int layoutId = 0;

}
