/*
 * Concrete binding for the default user_report_send layout, built from an array of root views
 * rather than a single root. mapBindings fills one slot, which holds the send button; the private
 * constructor clears that button's tag, tags the roots and schedules a first rebind. With no
 * variables or expressions, each rebind only resets the dirty flag.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui.LineMangaTextView;

public class UserReportSendBindingImpl extends UserReportSendBinding {

    public UserReportSendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // One slot and no id table: the send button is found by its binding tag and lands in slot
        // 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private UserReportSendBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] becomes the binding's root, and slot 0 is cast to LineMangaTextView for the
        // sendButton field.
        super(bindingComponent, root[0], (LineMangaTextView)bindings[0]);
        // Clears the binding tag left on the button by the layout.
        this.sendButton.setTag(null);
        // Tags each root view in the array with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Same lock as hasPendingBindings and executeBindings, so mDirtyFlags is never read and
        // written at once.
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
