package jp.quatenex.linemanga.android.notification.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ZeropassDialogSingleLineBtnLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_ID;
    @NonNull
    public final TextView btnText;

    static {
        DEFAULT_ID = 0;
    }

    public ZeropassDialogSingleLineBtnLayoutBinding(DataBindingComponent component, View root_, TextView btnText) {
        // The 0 is the count of observable local fields, since this binding observes no fields.
        super((Object) component, root_, 0);
        this.btnText = btnText;
    }
}
