/*
 * Concrete binding for zeropass_dialog_single_line_btn_layout, whose root is a LinearLayout.
 * mapBindings puts the root in slot 0 and btn_text, found by id, in slot 1. The private
 * constructor passes the text view up, clears the root's tag, tags the root with this binding and
 * schedules a first rebind. No variables exist, so a rebind only resets the dirty flag.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class ZeropassDialogSingleLineBtnLayoutBindingImpl extends ZeropassDialogSingleLineBtnLayoutBinding {

    /**
     * Maps btn_text to slot 1; slot 0 is kept for the root layout.
     */
    @Nullable
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.btn_text, 1);
    }

    public ZeropassDialogSingleLineBtnLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewIds));
    }

    private ZeropassDialogSingleLineBtnLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes btnText.
        super(bindingComponent, root, (TextView)bindings[1]
            );

        ((LinearLayout) bindings[0]).setTag(null);

        // Lets DataBindingUtil.getBinding return this instance for the root view later.
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, so hasPendingBindings is true until
        // executeBindings clears it.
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
