package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * A binding with no views or variables of its own.
 */
public abstract class HeaderFilterViewBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public HeaderFilterViewBinding(final Object _bindingComponent, final View _root) {
        // 0 observable field slots.
        super(_bindingComponent, _root, 0);
    }
}
