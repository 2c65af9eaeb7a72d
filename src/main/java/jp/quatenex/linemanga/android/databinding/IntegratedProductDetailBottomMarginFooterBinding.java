package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes only the spacer view that sits under the bottom bar.
 */
public abstract class IntegratedProductDetailBottomMarginFooterBinding extends ViewDataBinding {

    // Always zero.
    public static final int DEFAULT_VALUE;

    @NonNull
    public final View bottomBarMargin;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * view is the root; view2 is the spacer with id bottom_bar_margin.
     */
    public IntegratedProductDetailBottomMarginFooterBinding(Object obj, View view, View view2) {
        super(obj, view, 0);
        this.bottomBarMargin = view2;
    }
}
