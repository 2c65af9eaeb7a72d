/*
 * Binds a list-row layout whose root is a CheckableRelativeLayout. The public constructor walks
 * the root with mapBindings into a three-slot array, and the private one hands the label TextView
 * up to UserReportReasonListItemBinding. It then clears the root's tag, registers itself on the
 * root and marks itself dirty. No expressions or variables are bound, so a rebind only resets the
 * dirty flag.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.CheckableRelativeLayout;

public class UserReportReasonListItemBindingImpl extends UserReportReasonListItemBinding {

    /**
     * Id-to-slot table for mapBindings: label goes to slot 1 and check to slot 2, while slot 0
     * holds the tagged root, giving the array size 3 used below.
     */
    @Nullable
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.label, 1);
        sViewIds.put(R.id.check, 2);
    }

    public UserReportReasonListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewIds));
    }
    private UserReportReasonListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slot 1, the label, is passed up; slot 0 is the root layout, whose tag is cleared
        // next.
        super(bindingComponent, root, (TextView) bindings[1]
            );
        ((CheckableRelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find this
        // instance from the view later.
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, so the first scheduled executeBindings
        // runs once.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // invalidateAll, hasPendingBindings and executeBindings all take this same lock, so reads
        // and writes of mDirtyFlags never interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no layout variables; every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There are no binding expressions to apply; clearing the flags is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
