package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the book list tabs. It exposes the two tab views, and the zero passed to super means no
 * fields are observed.
 */
public abstract class IntegratedProductDetailBookListTabsBinding extends ViewDataBinding {
    @NonNull
    public final View periodicTab;
    @NonNull
    public final View storeTab;

    public IntegratedProductDetailBookListTabsBinding(DataBindingComponent bindingComponent, View root
        , View periodicTab
        , View storeTab
    ) {
        super((Object) bindingComponent, root, 0);
        this.periodicTab = periodicTab;
        this.storeTab = storeTab;
    }
}
