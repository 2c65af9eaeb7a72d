package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The period text is the only variable. The view fields live in the subclass, so the base takes
 * only the root.
 */
public abstract class PeriodicBookPurchaseDialogPeriodItemBinding extends ViewDataBinding {
    @Bindable
    public String mPeriod;


    public static final int layoutFlags = 0;

    public PeriodicBookPurchaseDialogPeriodItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Implementations must raise the dirty flag and notify so that the text and paddings are
     * rebound.
     */
    public abstract void setPeriod(@Nullable String period);
}
