package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes no views; it holds only the root.
 */
public abstract class BookDetailPlaceholderBinding extends ViewDataBinding {
    public BookDetailPlaceholderBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
