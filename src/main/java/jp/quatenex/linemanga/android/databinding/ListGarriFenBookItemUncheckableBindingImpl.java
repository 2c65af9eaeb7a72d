/*
 * Binds the uncheckable book row. The public constructor maps the inflated tree into a three-slot
 * array and passes the included base-book binding to the parent. The view with id text_view only
 * has its type checked. Dirty state lives in mDirtyFlags, and invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each also act on baseBinding, so the row and its include
 * rebind together and share one lifecycle owner. A change reported by the include reaches
 * onFieldChange and sets a dirty bit here.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;

public class ListGarriFenBookItemUncheckableBindingImpl extends ListGarriFenBookItemUncheckableBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first; the constructor's invalidateAll narrows the value to 2.
     */
    public long mDirtyFlags = -1L;

    static {
        // The root in slot 0 includes the base book layout, whose binding lands in slot 1 and is
        // cast to ListGarriFenBookBaseBinding in the private constructor.
        sIncludes.setIncludes(0, new String[]{"list_bulk_purchase_book_base"}, new int[]{1}, new int[]{R.layout.list_bulk_purchase_book_base});
        sViewsWithIds = new SparseIntArray();
        // text_view fills slot 2, completing the three slots given to mapBindings.
        sViewsWithIds.put(R.id.text_view, 2);
    }

    public ListGarriFenBookItemUncheckableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListGarriFenBookItemUncheckableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ListGarriFenBookBaseBinding) bindings[1]);
        // View with an id that is not kept as a field; the cast only checks its type.
        TextView textView = (TextView) bindings[2];
        // Makes this binding the container of the include, so the include rebinds through it.
        this.setContainedBinding(this.baseBinding);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root view, which bind() relies on to find it later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 stands for a full rebind; bit 0 is left for changes reported by the include.
            this.mDirtyFlags = 2L;
        }
        this.baseBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // This binding's own flags may be clear while the include still has pending work.
        if (this.baseBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Own flags are cleared first, so an include change reported during this pass stays
        // recorded.
        executeBindingsOn(this.baseBinding);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object var) {
        // No variable is stored; every id is reported as accepted.
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same lifecycle owner as the row.
        this.baseBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int i) {
        switch (localFieldId) {
            case 0:
                return this.onChangeBaseBinding((ListGarriFenBookBaseBinding) object, i);

            default:
                return false;
        }
    }

    private boolean onChangeBaseBinding(ListGarriFenBookBaseBinding object, int i) {
        switch (i) {
            case 0:
                synchronized (this) {
                    // The OR preserves the full-rebind bit: flags of 2 become 3.
                    this.mDirtyFlags |= 1L;
                }

                return true;

            default:
                return false;
        }
    }
}
