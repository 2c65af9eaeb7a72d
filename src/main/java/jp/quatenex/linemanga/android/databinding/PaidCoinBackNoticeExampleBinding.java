package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding holding two plain views. It observes no fields, hence the 0 in the super call.
 */
public abstract class PaidCoinBackNoticeExampleBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final View firstView;
    @NonNull
    public final View secondView;

    static {
        DEFAULT_VALUE = 0;
    }

    public PaidCoinBackNoticeExampleBinding(DataBindingComponent bindingComponent, View root, View firstView, View secondView) {
        super((Object) bindingComponent, root, 0);
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
