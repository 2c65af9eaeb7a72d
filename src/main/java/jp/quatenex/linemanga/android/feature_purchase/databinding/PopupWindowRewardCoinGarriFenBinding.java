package jp.quatenex.linemanga.android.feature_purchase.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for the bulk purchase reward coin popup; it exposes no view fields beyond the
 * inherited root.
 */
public abstract class PopupWindowRewardCoinGarriFenBinding extends ViewDataBinding {
    public PopupWindowRewardCoinGarriFenBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public static final int DEFAULT_VARIABLE_ID = 0;
}
