/*
 * Builds the next-remind binding from a multi-root inflation. With no id table, mapBindings places
 * all four views by tag. The constructor passes them to the base class, clears their tags and
 * marks the binding dirty. Nothing is bound to data, so executeBindings only resets mDirtyFlags.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DradeDexNextRemindView2BindingImpl extends DradeDexNextRemindView2Binding {

    public long mDirtyFlags = -1;

    public DradeDexNextRemindView2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // A count of 4 covers slots 0 to 3, one per tagged view.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, null, null));
    }

    private DradeDexNextRemindView2BindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 0 holds the message TextView, not a layout container.
        super(bindingComponent, roots[0], (LinearLayout) bindings[1], (Space) bindings[3], (Button) bindings[2],
                (TextView) bindings[0]);
        this.container.setTag(null);
        this.spacer.setTag(null);
        this.button.setTag(null);
        this.messageText.setTag(null);
        // Records this binding on every root view, not only on roots[0], which the base class
        // received.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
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
}
