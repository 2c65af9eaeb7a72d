package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the container of the daily bonus gacha error body. No fields are observed.
 */
public abstract class PopupViewBodyDailyBonusGachaErrorBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    @NonNull
    public final FrameLayout container;

    static {
        // This count of zero matches the 0 the constructor passes to the base class.
        LOCAL_FIELD_COUNT = 0;
    }

    public PopupViewBodyDailyBonusGachaErrorBinding(DataBindingComponent _bindingComponent, View _root
        , FrameLayout container) {
        super((Object) _bindingComponent, _root, 0);
        this.container = container;
    }

}
