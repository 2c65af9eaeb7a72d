package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LicenseActivityBinding extends ViewDataBinding {
    /**
     * The 1 reserves one observed local field, used for the included headerBinding.
     */
    public LicenseActivityBinding(Object _bindingComponent, View _root, jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding headerBinding) {
        super(_bindingComponent, _root, 1);
        this.headerBinding = headerBinding;
    }
    // included
    @NonNull
    public final HeaderLayoutBinding headerBinding;
}
