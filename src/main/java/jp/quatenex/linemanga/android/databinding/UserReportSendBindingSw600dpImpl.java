/*
 * Concrete binding for the sw600dp variant of user_report_send, where the layout carries two
 * tagged views instead of one. mapBindings fills two slots: slot 0 is a container view and slot 1
 * the send button. Both binding tags are cleared before the roots are tagged and a first rebind is
 * scheduled. No variables are bound, so a rebind only clears the dirty flag.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui.LineMangaTextView;

public class UserReportSendBindingSw600dpImpl extends UserReportSendBinding {

    public UserReportSendBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Two slots and no id table; slot numbers come from the binding tags placed in this layout
        // variant.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private UserReportSendBindingSw600dpImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The button sits in slot 1 here, whereas the default variant puts it in slot 0.
        super(bindingComponent, root[0], (LineMangaTextView)bindings[1]);
        ((View)bindings[0]).setTag(null);
        this.sendButton.setTag(null);

        // Tags each root view in the array with this binding.
        setRootTag(root);
        // Sets the one dirty bit and schedules a rebind; executeBindings then only clears it.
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
