package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes only the banner root view. 0 observable slots, so no field changes are tracked.
 */
public abstract class CommonBannerLoopItemBinding extends ViewDataBinding {
    @NonNull
    public final View bannerView;

    public CommonBannerLoopItemBinding(DataBindingComponent _bindingComponent, View _root, View bannerView) {
        super((Object) _bindingComponent, _root, 0);
        this.bannerView = bannerView;
    }
}
