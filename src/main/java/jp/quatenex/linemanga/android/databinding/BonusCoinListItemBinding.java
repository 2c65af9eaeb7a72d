package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the item's coin count and limitation views. defaultFlags is always 0.
 */
public abstract class BonusCoinListItemBinding extends ViewDataBinding {
    public static final int defaultFlags;
    @NonNull public final TextView coinCount;
    @NonNull public final TextView limitation;

    static {
        defaultFlags = 0;
    }

    public BonusCoinListItemBinding(Object _bindingComponent, View _root, TextView coinCount, TextView limitation) {
        super(_bindingComponent, _root, 0);
        this.coinCount = coinCount;
        this.limitation = limitation;
    }
}
