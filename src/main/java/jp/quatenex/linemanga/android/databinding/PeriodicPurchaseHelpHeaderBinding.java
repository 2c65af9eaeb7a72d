package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding exposing the title and subtitle views. It observes no fields, hence the 0 passed
 * up.
 */
public abstract class PeriodicPurchaseHelpHeaderBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    static {
        DEFAULT_VALUE = 0;
    }

    public PeriodicPurchaseHelpHeaderBinding(DataBindingComponent bindingComponent, View root, TextView subtitleView, TextView titleView) {
        super((Object) bindingComponent, root, 0);
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
}
