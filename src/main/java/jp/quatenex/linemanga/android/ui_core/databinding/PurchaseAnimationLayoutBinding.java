package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

/**
 * Binding for the purchase animation layout. It exposes three views and no variables.
 */
public abstract class PurchaseAnimationLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final View childView;
    @NonNull
    public final ImageMaskedImageView imageMaskedImageView;

    public PurchaseAnimationLayoutBinding(DataBindingComponent dataBindingComponent, View view, RelativeLayout relativeLayout, View view2, ImageMaskedImageView imageMaskedImageView) {
        // No observable fields are tracked, hence the 0.
        super((Object) dataBindingComponent, view, 0);
        this.relativeLayout = relativeLayout;
        this.childView = view2;
        this.imageMaskedImageView = imageMaskedImageView;
    }
}
