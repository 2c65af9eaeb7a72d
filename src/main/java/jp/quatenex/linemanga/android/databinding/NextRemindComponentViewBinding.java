package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the next-remind section's divider, item container, bottom space and more-button container.
 * It declares no bindable variables.
 */
public abstract class NextRemindComponentViewBinding extends ViewDataBinding {
    public static final int defaultVariableId;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout nextRemindContainer;

    @NonNull
    public final Space listBottomSpace;

    @NonNull
    public final ConstraintLayout moreButtonContainer;

    static {
        // Assigned once here and always 0.
        defaultVariableId = 0;
    }

    public NextRemindComponentViewBinding(DataBindingComponent bindingComponent, View root
        , View divider, LinearLayout nextRemindContainer, Space listBottomSpace, ConstraintLayout moreButtonContainer) {
        // Passes 0 because no local fields are observed.
        super(bindingComponent, root, 0);
        this.divider = divider;
        this.nextRemindContainer = nextRemindContainer;
        this.listBottomSpace = listBottomSpace;
        this.moreButtonContainer = moreButtonContainer;
    }
}
