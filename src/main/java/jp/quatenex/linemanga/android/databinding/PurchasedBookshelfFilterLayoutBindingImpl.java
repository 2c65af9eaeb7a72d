/*
 * Maps the filter bar's view tree into its binding. Fifteen ids take slots 1 to 15, with the root
 * at 0, and the constructor passes eleven of them to the superclass in its parameter order. Label
 * views such as filter_all_text, filter_book_text and the divider get slots but no field. There
 * are no variables or observed fields, so the rebind cycle only sets and clears flag 0x1.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PurchasedBookshelfFilterLayoutBindingImpl extends PurchasedBookshelfFilterLayoutBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot; for example, edit_mode is 14 and filter_group is 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.purchased_list_add, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.divider, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.purchased_sort_reset, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.edit_group, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.filter_all, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.filter_all_text, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.filter_all_count, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.filter_periodic, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.filter_periodic_text, 9);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.filter_periodic_count, 10);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.filter_book, 11);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.filter_book_text, 12);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.filter_book_count, 13);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.edit_mode, 14);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.filter_group, 15);
    }

    public PurchasedBookshelfFilterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 = root plus fifteen ids; filter_group at 15 is the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    /**
     * Trace: editGroup is the first parameter, so bindings[4] (edit_group) comes first;
     * purchasedSortReset is last and takes bindings[3].
     */
    private PurchasedBookshelfFilterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (TextView) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and marks a full rebind.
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
        // Nothing is stored; every call returns true.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so no change is ever handled.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expression reads the flags, so clearing them completes the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
