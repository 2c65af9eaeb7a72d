package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CouponSelectorNoUseItemBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    @NonNull
    public final AppCompatImageView checkIcon;

    public CouponSelectorNoUseItemBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView checkIcon) {
        // No observed local fields and no bindable variables; checkIcon is the only view exposed.
        super((Object) bindingComponent, root, 0);
        this.checkIcon = checkIcon;
    }
}
