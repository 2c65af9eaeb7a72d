package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Coupon selector row; label, description and selected change only through the abstract setters,
 * which the subclass implements.
 */
public abstract class CouponSelectorBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    @NonNull
    public final AppCompatImageView couponIcon;
    @Bindable
    public String description;
    @Bindable
    public String label;
    @NonNull
    public final TextView menuIcon;
    @NonNull
    public final TextView subText;
    @Bindable
    public boolean selected;
    @NonNull
    public final TextView titleText;

    /**
     * Views are taken by position in this order, which differs from the field order.
     */
    public CouponSelectorBinding(DataBindingComponent bindingComponent, View root, TextView titleText, AppCompatImageView couponIcon, TextView subText, TextView menuIcon) {
        super((Object) bindingComponent, root, 0);
        this.titleText = titleText;
        this.couponIcon = couponIcon;
        this.subText = subText;
        this.menuIcon = menuIcon;
    }

    public abstract void setSelected(boolean z);

    public abstract void setLabel(@Nullable String str);

    public abstract void setDescription(@Nullable String str);
}
