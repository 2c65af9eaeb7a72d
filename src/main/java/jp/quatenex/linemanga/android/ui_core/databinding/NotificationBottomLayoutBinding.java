package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding whose only exposed view is the root LinearLayout.
 */
public abstract class NotificationBottomLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    public NotificationBottomLayoutBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout) {
        // No observable fields are tracked, hence the 0.
        super((Object) dataBindingComponent, view, 0);
        this.rootLayout = linearLayout;
    }
}
