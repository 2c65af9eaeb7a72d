package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BookshelfSearchEmptyLayoutBinding extends ViewDataBinding {

    public static final int defaultValue = 0;

    public BookshelfSearchEmptyLayoutBinding(Object _bindingComponent, View _root) {
        // No fields and 0 observable slots. The layout is inflated through the binding only.
        super(_bindingComponent, _root, 0);
    }
}
