package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeRecommendPickUpAdImagePageBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final View pageBackground;
    @NonNull
    public final ImageView adImage;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Unlike the other bindings here, the root comes first and the binding component last, so
     * callers must keep this order. No local fields are observed.
     */
    public ItemHomeRecommendPickUpAdImagePageBinding(View _root, View pageBackground, ImageView adImage, DataBindingComponent _bindingComponent) {
         super((Object) _bindingComponent, _root, 0);
        this.pageBackground = pageBackground;
        this.adImage = adImage;
    }
}
