package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds two tab labels and has no bound variables.
 */
public abstract class PurchaseDetailTabBinding extends ViewDataBinding {
    public static final int defaultTagIndex = 0;
    @NonNull
    public final TextView firstTabText;
    @NonNull
    public final TextView secondTabText;

    public PurchaseDetailTabBinding(Object bindingComponent, View root, TextView firstTabText, TextView secondTabText) {
        // There are 0 observed slots, so nothing here is tracked for changes.
        super(bindingComponent, root, 0);
        this.firstTabText = firstTabText;
        this.secondTabText = secondTabText;
    }
}
