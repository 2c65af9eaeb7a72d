package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the coupon popup. It exposes only its RecyclerView.
 */
public abstract class CouponSelectorPopupBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final RecyclerView couponList;

    public CouponSelectorPopupBinding(DataBindingComponent dataBindingComponent, View view, RecyclerView recyclerView) {
        // No observable fields are tracked, hence the 0.
        super((Object) dataBindingComponent, view, 0);
        this.couponList = recyclerView;
    }
}
