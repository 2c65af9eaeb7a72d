/*
 * Concrete web view fragment binding that keeps one dirty flag and no id map. Its rebind pass only
 * resets the flag, because there is no data to apply.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class WebviewFragmentBindingImpl extends WebviewFragmentBinding {
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks the binding pending before requesting the rebind that will clear that mark.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public WebviewFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view, FrameLayout frameLayout) {
        super(dataBindingComponent, view, frameLayout);
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for any id while storing nothing.
        return true;
    }
}
