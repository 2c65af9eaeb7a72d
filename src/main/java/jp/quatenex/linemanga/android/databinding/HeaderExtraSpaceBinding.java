package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderExtraSpaceBinding extends ViewDataBinding {

    /**
     * Index of the root view in the bindings array.
     */
    public static final int HEADER_ROOT_INDEX = 0;

    /**
     * The subclass supplies the local field count, and the implementation passes 0.
     */
    public HeaderExtraSpaceBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
