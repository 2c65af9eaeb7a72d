package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Base for the impact banner: an image inside a ConstraintLayout, with no bindable variable.
 */
public abstract class ItemHomeRecommendComponentImpactBannerBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layout;


    public ItemHomeRecommendComponentImpactBannerBinding(DataBindingComponent _bindingComponent, View _root, ImageView imageViewView, androidx.constraintlayout.widget.ConstraintLayout layoutView) {
        // No observed local fields.
        super((Object) _bindingComponent, _root, 0);
        this.image = imageViewView;
        this.layout = layoutView;
    }

    public static final int layoutId = 0;

}
