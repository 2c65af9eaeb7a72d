package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CommentListHeaderItemBinding extends ViewDataBinding {
    /**
     * Always 0. It is assigned in a static block, so it is not a compile-time constant and callers
     * read it at run time.
     */
    public static final int NONE;

    static {
        NONE = 0;
    }

    public CommentListHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
