package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A single text view that is also the layout root. No fields are observed.
 */
public abstract class RowPublusLicenseBinding extends ViewDataBinding {

    @NonNull
    public final TextView licenseText;

    public RowPublusLicenseBinding(Object _bindingComponent, View _root, TextView licenseText) {
        super(_bindingComponent, _root, 0);
        this.licenseText = licenseText;
    }
}
