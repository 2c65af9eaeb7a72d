/*
 * Resolves the coin dialog's views from the root. The root LinearLayout sits in slot 0, and the
 * thumbnail, positive button and negative button ids in slots 1 to 3. Slots 0, 3 and 2 are passed
 * to the parent as the root layout, negative button and positive button. No variable is bound, so
 * setVariable keeps nothing and executeBindings just clears mDirtyFlags.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NotificationPermissionCoinDialogFragmentBindingImpl extends NotificationPermissionCoinDialogFragmentBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thumbnail, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.positive_btn, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.negative_btn, 3);
    }

    public NotificationPermissionCoinDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private NotificationPermissionCoinDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass runs and clears the flag.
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
    /**
     * All bits are set until invalidateAll in the constructor writes 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
