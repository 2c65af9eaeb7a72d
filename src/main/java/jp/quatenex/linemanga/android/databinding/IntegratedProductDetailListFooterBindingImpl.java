/*
 * Concrete list footer binding that nests the included recycler view binding. Its include table
 * makes mapBindings create that binding in slot 1, next to the root LinearLayout in slot 0.
 * setContainedBinding links the two, so the child's changes reach onFieldChange here through field
 * 0. mDirtyFlags uses bit 1 for a child change and bit 2 for a full invalidation. executeBindings,
 * hasPendingBindings, invalidateAll and setLifecycleOwner each act on both this binding and the
 * child.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;

public class IntegratedProductDetailListFooterBindingImpl extends IntegratedProductDetailListFooterBinding {
    /**
     * Describes the one include under the root; there is no id table, because no other view gets a
     * slot.
     */
    @Nullable
    public static final IncludedLayouts sIncludes;
    /**
     * Bit 1 is set when the child reports a change and bit 2 by invalidateAll; any nonzero value
     * means a rebind is pending.
     */
    public long mDirtyFlags;

    /**
     * Clears its own flags under the lock, then runs the child's pending bindings, so one pass
     * brings both up to date.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Called outside the lock, so the child's own synchronization covers its work.
        executeBindingsOn(this.recyclerviewBinding);
    }

    /**
     * The binding is pending if either its own flags are set or the child has pending work.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked after the lock is released, so a dirty child counts even when this
        // binding is clean.
        if (this.recyclerviewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Invalidates both levels, then requests a single rebind of this binding.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the value to 2, not 1, which keeps bit 1 free for child changes.
            this.mDirtyFlags = 2;
        }
        // The child is invalidated too, otherwise a full refresh here would leave the included
        // views stale.
        this.recyclerviewBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Field 0 is the included binding registered by the constructor; any other index is not
     * watched and returns false.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onChangeRecyclerviewBinding((IntegratedProductDetailRecyclerviewBinding) obj, i2);
            default:
                return false;
        }
    }

    /**
     * Returns true only when the change actually marks this binding dirty, which tells the caller
     * a rebind is needed.
     */
    private boolean onChangeRecyclerviewBinding(IntegratedProductDetailRecyclerviewBinding integratedProductDetailRecyclerviewBinding, int i) {
        // Only field id 0 from the child counts; any other id is ignored and reported as
        // unhandled.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // An OR is used, so a pending invalidation bit (2) is kept, giving 3 when both are
            // set.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Applies the owner to this binding and then to the child, so both follow the same lifecycle.
     */
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without this forward the child would keep its previous owner, or none.
        this.recyclerviewBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * There are no variables here; every id is reported as accepted and the value is dropped.
     */
    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    static {
        // Sized for two slots, matching the slot count passed to mapBindings.
        IncludedLayouts includedLayouts = new IncludedLayouts(2);
        sIncludes = includedLayouts;
        // Under the view in slot 0, the include tagged integrated_product_detail_recyclerview is
        // inflated from that layout and its binding is placed in slot 1.
        includedLayouts.setIncludes(0, new String[]{"integrated_product_detail_recyclerview"}, new int[]{1}, new int[]{R.layout.integrated_product_detail_recyclerview});
    }

    public IntegratedProductDetailListFooterBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The include table is passed and the id table is null, since the included binding is the
        // only mapped item.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, sIncludes, null));
    }

    private IntegratedProductDetailListFooterBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 1 holds a binding object rather than a view, and the cast depends on the include
        // table above.
        super(dataBindingComponent, view, (IntegratedProductDetailRecyclerviewBinding) objArr[1]);
        this.mDirtyFlags = -1;
        ((LinearLayout) objArr[0]).setTag(null);
        // Links the child to this binding, so the child's changes reach onFieldChange here; this
        // must come after super has stored recyclerviewBinding.
        setContainedBinding(this.recyclerviewBinding);
        // Tags the root with this binding.
        setRootTag(view);
        // Invalidates both bindings and requests the first pass.
        invalidateAll();
    }
}
