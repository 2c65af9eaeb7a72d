package jp.quatenex.linemanga.android.databinding;

import android.view.View;

public abstract class IntegratedProductDetailPlaceholderBinding extends androidx.databinding.ViewDataBinding {
    public IntegratedProductDetailPlaceholderBinding(Object _bindingComponent, View _root
    ) {
        // No view fields and no observed variables.
        super(_bindingComponent, _root, 0);
    }
}
