package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HomeRecommendMoreZeroPassHeaderBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull

    public final CommonBannerItemBinding bannerBinding;

    static {
        DEFAULT_VALUE = 0;
    }

    public HomeRecommendMoreZeroPassHeaderBinding(Object _bindingComponent, View _root, CommonBannerItemBinding bindingBanner) {
        // There is one observer slot, used by the included banner binding as local id 0.
        super(_bindingComponent, _root, 1);
        this.bannerBinding = bindingBanner;
    }

}
