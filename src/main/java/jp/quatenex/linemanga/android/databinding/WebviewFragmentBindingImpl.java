/*
 * Concrete binding for webview_fragment, where the root view is itself the web container.
 * mapBindings fills a single slot with that root, and the private constructor passes it up as
 * webContainer. It then clears the root's tag, tags it with this binding and schedules a first
 * rebind, which only resets the dirty flag.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class WebviewFragmentBindingImpl extends WebviewFragmentBinding {

    public WebviewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id table: the root is the only view collected.
        this(bindingComponent, root, mapBindings(bindingComponent, (View)root, 1, null, null));
    }

    private WebviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, so webContainer and the binding root are the same FrameLayout.
        super(bindingComponent, (View)root, (FrameLayout)bindings[0]);
        this.webContainer.setTag(null);

        // Lets DataBindingUtil.getBinding find this instance from the root later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
