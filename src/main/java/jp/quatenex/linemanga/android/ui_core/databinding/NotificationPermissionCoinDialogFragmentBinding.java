package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the notification permission coin dialog. It holds views only, with no variables.
 */
public abstract class NotificationPermissionCoinDialogFragmentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final FrameLayout frameLayout;

    public NotificationPermissionCoinDialogFragmentBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout, TextView textView, FrameLayout frameLayout) {
        // No observable fields are tracked, hence the 0.
        super((Object) dataBindingComponent, view, 0);
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.frameLayout = frameLayout;
    }
}
