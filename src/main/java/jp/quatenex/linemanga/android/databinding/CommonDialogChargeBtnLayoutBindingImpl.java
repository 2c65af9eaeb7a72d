/*
 * Maps the four views of the charge-button layout. It passes the root LinearLayout, the btn
 * TextView and the btn_layout LinearLayout to the base class and keeps the divider only as a
 * local. No variables or expressions exist, so the binding cycle only sets and clears one dirty
 * bit.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public class CommonDialogChargeBtnLayoutBindingImpl extends CommonDialogChargeBtnLayoutBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags = -1;

    static {
        // btn_layout, btn and divider take slots 1 to 3, behind the root at slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_layout, 1);
        sViewsWithIds.put(R.id.btn, 2);
        sViewsWithIds.put(R.id.divider, 3);
    }

    public CommonDialogChargeBtnLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CommonDialogChargeBtnLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root comes from slot 0 of the mapped array; the setTag call below relies on
        // rootLayout being that same object.
        super(bindingComponent, root, (LinearLayout) bindings[0], (TextView) bindings[2], (LinearLayout) bindings[1]);
        // View with an id that has no field in the binding
        View divider = (View) bindings[3];
        // Clears, through the field that super just set, the binding tag that the mapping step
        // read from the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
