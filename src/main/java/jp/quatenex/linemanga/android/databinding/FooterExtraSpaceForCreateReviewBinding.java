package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The 0 passed up means this layout observes no fields or included bindings.
 */
public abstract class FooterExtraSpaceForCreateReviewBinding extends ViewDataBinding {

    public FooterExtraSpaceForCreateReviewBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
