package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Has no named views or variables. The 0 passed up means no fields are observed.
 */
public abstract class GarriFenActivityBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public GarriFenActivityBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
