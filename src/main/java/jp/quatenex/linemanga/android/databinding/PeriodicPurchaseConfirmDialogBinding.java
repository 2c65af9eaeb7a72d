package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the confirm dialog. mChecked styles the check text, and mPurchase chooses the
 * title.
 */
public abstract class PeriodicPurchaseConfirmDialogBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @Bindable
    public boolean mChecked;
    /**
     * Boxed so it can be null. The implementation unboxes null to false, which selects the rental
     * title.
     */
    @Bindable
    public Boolean mPurchase;
    @NonNull
    public final TextView checkText;
    @NonNull
    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public PeriodicPurchaseConfirmDialogBinding(DataBindingComponent bindingComponent, View root, TextView checkText, TextView titleText) {
        super((Object) bindingComponent, root, 0);
        this.checkText = checkText;
        this.titleText = titleText;
    }

    /**
     * Null is allowed and is read as false when bound.
     */
    public abstract void setPurchase(@Nullable Boolean purchase);

    public abstract void setChecked(boolean checked);
}
