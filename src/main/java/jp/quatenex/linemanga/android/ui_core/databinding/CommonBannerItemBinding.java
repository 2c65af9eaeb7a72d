package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CommonBannerItemBinding extends ViewDataBinding {
    /**
     * All three arguments pass through unchanged; this base declares no views or variables.
     */
    public CommonBannerItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
