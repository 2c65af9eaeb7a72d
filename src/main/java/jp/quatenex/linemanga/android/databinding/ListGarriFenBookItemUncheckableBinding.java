package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base type for the uncheckable book row. The 1 passed to super is its one observed field,
 * baseBinding.
 */
public abstract class ListGarriFenBookItemUncheckableBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    @NonNull
    public final ListGarriFenBookBaseBinding baseBinding;

    static {
        DEFAULT_VALUE = 0;
    }

    public ListGarriFenBookItemUncheckableBinding(Object bindingComponent, View root, ListGarriFenBookBaseBinding baseBinding) {
        super(bindingComponent, root, 1);
        this.baseBinding = baseBinding;
    }
}
