package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public abstract class PurchaseAnimationLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout animationLayout;
    @NonNull
    public final ImageMaskedImageView itemImage;

    public PurchaseAnimationLayoutBinding(Object bindingComponent, View root, RelativeLayout animationLayout, ImageMaskedImageView itemImage) {
        // There are 0 observed slots, so the Impl's onFieldChange never sees a change.
        super(bindingComponent, root, 0);
        this.animationLayout = animationLayout;
        this.itemImage = itemImage;
    }
}
