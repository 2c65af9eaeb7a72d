package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables and no exposed views. Only its root is usable.
 */
public abstract class ItemHomeRecommendBookshelfItemMoreBinding extends ViewDataBinding {
    public static final int POSITION_NONE = 0;

    public ItemHomeRecommendBookshelfItemMoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
