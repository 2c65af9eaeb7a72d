package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds only the root frame layout, with no bound variables and no observed fields.
 */
public abstract class FragmentTabRootBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootLayout;

    public FragmentTabRootBinding(DataBindingComponent bindingComponent, View root, FrameLayout rootLayout) {
        // Zero local field slots.
        super((Object) bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }
}
