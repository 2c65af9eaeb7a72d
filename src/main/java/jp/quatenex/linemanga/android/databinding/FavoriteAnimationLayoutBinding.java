package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

/**
 * Holds the root layout and the masked image used by the favorite animation.
 */
public abstract class FavoriteAnimationLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageMaskedImageView maskedImage;

    @NonNull
    public final RelativeLayout rootLayout;

    public FavoriteAnimationLayoutBinding(Object obj, View view, RelativeLayout relativeLayout, ImageMaskedImageView imageMaskedImageView) {
        // 0 observable local fields are tracked for this binding.
        super(obj, view, 0);
        this.rootLayout = relativeLayout;
        this.maskedImage = imageMaskedImageView;
    }
}
