/*
 * Implements the license screen binding: the root LinearLayout includes header_layout, whose
 * binding fills slot 1, and the recycler view is found by id in slot 2. The screen has no
 * variables of its own, so its work is forwarding. Invalidation, pending checks, the lifecycle
 * owner and execution all pass to the header binding, and a change reported by the header marks
 * this binding dirty.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class LicenseActivityBindingImpl extends LicenseActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots in all; slot 0, the root, includes header_layout into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
            , new String[] {"header_layout"}
            , new int[] {1}
            , new int[] {R.layout.header_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 is found by id but not passed to the base constructor.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    /**
     * Bit 0x1 marks a header change and 0x2 a full rebind; invalidateAll in the constructor
     * replaces the all-ones start value.
     */
    public long mDirtyFlags = -1L;
    public LicenseActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LicenseActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) bindings[1]
            );
        // Registers the header as a contained binding of this one, so the two rebind together.
        setContainedBinding(this.headerBinding);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated as well, so a full rebind here also refreshes everything in
        // the included layout.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, even when this binding's own bits are
        // clear.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist; every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header observes the same lifecycle as this binding.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header binding, matching the one field reserved in the base
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderBinding((jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderBinding(HeaderLayoutBinding HeaderBinding, int fieldId) {
        // Field id 0 stands for the whole object changing; only that case sets 0x1 and returns
        // true to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // Nothing of its own is bound, so execution only runs the header's pending bindings.
        executeBindingsOn(headerBinding);
    }
}
