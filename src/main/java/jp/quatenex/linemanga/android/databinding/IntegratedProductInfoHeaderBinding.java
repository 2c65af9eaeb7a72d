package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class IntegratedProductInfoHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ConstraintLayout root;

    public IntegratedProductInfoHeaderBinding(Object _bindingComponent, View _root, ConstraintLayout root,
            ImageView closeButton) {
        // Zero local fields: nothing observable is watched. The parameter order is root first,
        // then closeButton.
        super(_bindingComponent, _root, 0);
        this.root = root;
        this.closeButton = closeButton;
    }
}
