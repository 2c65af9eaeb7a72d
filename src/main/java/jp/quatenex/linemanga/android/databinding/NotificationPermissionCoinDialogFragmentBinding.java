package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NotificationPermissionCoinDialogFragmentBinding extends ViewDataBinding {

@NonNull
public final LinearLayout rootLayout;
    @NonNull
    public final TextView negativeButton;
    @NonNull
    public final TextView positiveButton;
    public static final int layoutFlags = 0;

    /**
     * The subclass must pass the views in this order. Both buttons are TextViews, so a swap would
     * not fail at runtime.
     */
    public NotificationPermissionCoinDialogFragmentBinding(Object bindingComponent, View root, LinearLayout rootLayout, TextView negativeButton, TextView positiveButton) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }
}
