package jp.quatenex.linemanga.android.feature_purchase.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the reward coin popup; it exposes only coinText, and a local field count of zero
 * means it observes no fields.
 */
public abstract class PopupWindowRewardCoinBinding extends ViewDataBinding {
    @NonNull
    public final TextView coinText;
    public PopupWindowRewardCoinBinding(DataBindingComponent _bindingComponent, View _root
        , TextView coinText) {
        super((Object) _bindingComponent, _root, 0);
        this.coinText = coinText;
    }
    public static final int DEFAULT_VARIABLE_ID = 0;
}
