package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the tab badge and name views. The 0 passed to super means there are no observed fields.
 */
public abstract class DraveRioTabHeaderBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final ImageView tabBadge;
    @NonNull
    public final TextView tabName;

    public DraveRioTabHeaderBinding(Object _bindingComponent, View _root
        , ImageView tabBadge, TextView tabName) {
        super(_bindingComponent, _root, 0);
        this.tabBadge = tabBadge;
        this.tabName = tabName;
    }
}
