package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout with no variables and no observed fields.
 */
public abstract class SearchPaddingBinding extends ViewDataBinding {
    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * Zero observed fields.
     */
    public SearchPaddingBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
