package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.api.response.ZeroPass;

public abstract class ZeroPassBottomBindingBinding extends ViewDataBinding {

    @NonNull
    public final TextView bottomText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Assigned through setZeroPass in a subclass, and may be null as that setter's parameter
     * allows.
     */
    @Bindable
    public ZeroPass mZeroPass;

    /**
     * Parameter order is title, root, bottom text, unlike the field order. Zero local fields are
     * tracked.
     */
    public ZeroPassBottomBindingBinding(Object _bindingComponent, View _root, TextView titleText, ConstraintLayout rootLayout, TextView bottomText) {
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.bottomText = bottomText;
    }

    public abstract void setZeroPass(@Nullable ZeroPass zeroPass);
}
