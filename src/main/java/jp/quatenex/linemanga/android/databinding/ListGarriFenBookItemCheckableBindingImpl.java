/*
 * Binds the checkable book row. The public constructor maps the inflated tree into a three-slot
 * array once. The private constructor then passes the included base-book binding and the check
 * image to the parent class. Dirty state lives in mDirtyFlags, and invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner each also act on the included
 * bookBinding, so the row and its include are rebound and observed together. A change reported by
 * the include arrives at onFieldChange and sets a dirty bit here.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.CheckableImageView;
import jp.quatenex.linemanga.android.ui.CheckableRelativeLayout;

public class ListGarriFenBookItemCheckableBindingImpl extends ListGarriFenBookItemCheckableBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll replaces the value with 2.
     */
    public long mDirtyFlags = -1L;

    static {
        // The root in slot 0 includes the base book layout, whose binding lands in slot 1; the
        // private constructor's cast of bindings[1] depends on this slot.
        sIncludes.setIncludes(0, new String[]{"list_bulk_purchase_book_base"}, new int[]{1}, new int[]{R.layout.list_bulk_purchase_book_base});
        sViewsWithIds = new SparseIntArray();
        // check_image takes slot 2, so the root, the include and the check image fill exactly the
        // three slots passed to mapBindings.
        sViewsWithIds.put(R.id.check_image, 2);
    }

    public ListGarriFenBookItemCheckableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListGarriFenBookItemCheckableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ListGarriFenBookBaseBinding) bindings[1], (CheckableImageView) bindings[2]);
        // Links the included binding to this one as its container, so the include is rebound
        // through this binding.
        this.setContainedBinding(this.bookBinding);
        ((CheckableRelativeLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root view after its plain tag is cleared, which bind()
        // relies on to find it later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full rebind and bit 0 is left for onChangeBookBinding; either one
            // being set keeps hasPendingBindings true.
            this.mDirtyFlags = 2L;
        }
        this.bookBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // The flags here can be zero while the included layout still has its own pending work.
        if (this.bookBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Flags are cleared before the included pass, so a change reported during that pass sets a
        // bit again instead of being lost.
        executeBindingsOn(this.bookBinding);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object var) {
        // No variable is stored; every id is reported as accepted.
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes the same lifecycle owner as this row.
        this.bookBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int i) {
        switch (localFieldId) {
            case 0:
                return this.onChangeBookBinding((ListGarriFenBookBaseBinding) object, i);

            default:
                return false;
        }
    }

    private boolean onChangeBookBinding(ListGarriFenBookBaseBinding object, int i) {
        switch (i) {
            case 0:
                synchronized (this) {
                    // The OR keeps an earlier full-rebind bit: flags of 2 become 3, and flags of 0
                    // become 1.
                    this.mDirtyFlags |= 1L;
                }

                return true;

            default:
                return false;
        }
    }
}
