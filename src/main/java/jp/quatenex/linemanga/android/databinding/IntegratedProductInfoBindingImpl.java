/*
 * Binds a layout whose root FrameLayout contains an included header binding and whose ScrollView
 * contains an included detail binding, and keeps the three bindings in step. The constructor
 * attaches both children and then invalidates everything. invalidateAll, setLifecycleOwner and
 * executeBindings handle this binding's own state and then call the same operation on detail and
 * header; hasPendingBindings asks the children only when this binding is clean. mDirtyFlags is the
 * only per-instance state, and it is read and written under the instance lock. No variables are
 * bound here, so a rebind pass clears the flags and then runs any pending child bindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class IntegratedProductInfoBindingImpl extends IntegratedProductInfoBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots in the array mapBindings fills: 0 the root, 1 the scroll view, 2 the detail
        // binding, 3 the header binding, 4 the view with R.id.progress.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The view in slot 0 includes the header layout, and its binding goes into slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"integrated_product_info_header"},
            new int[] {3},
            new int[] {R.layout.integrated_product_info_header});
        // The view in slot 1 includes the detail layout, and its binding goes into slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"integrated_product_info_detail"},
            new int[] {2},
            new int[] {R.layout.integrated_product_info_detail});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress, 4);
    }
    /**
     * onFieldChange sets bits 0 and 1 for local fields 0 and 1, and invalidateAll sets bit 2. The
     * initial -1 marks every bit dirty until the constructor's invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    public IntegratedProductInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IntegratedProductInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ScrollView) bindings[1]
            , (jp.quatenex.linemanga.android.databinding.IntegratedProductInfoDetailBinding) bindings[2]
            , (jp.quatenex.linemanga.android.databinding.IntegratedProductInfoHeaderBinding) bindings[3]
            );
        this.scrollView.setTag(null);
        // Attaches the included binding to this one as its container, so that calls on the parent
        // can reach it.
        setContainedBinding(this.detail);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        setContainedBinding(this.header);
        setRootTag(root);
        // Called last, so both children are attached before they are invalidated.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so bit 2, the full rebind, is the only bit left set.
                mDirtyFlags = 0x4L;
        }
        detail.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // This binding's own flags are checked first. The children are asked only when those flags
        // are clear, and a pending child makes the answer true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (detail.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detail.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // local field 0 is the detail binding, 1 the header binding; field id 0 stands for any change
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            // Example: a change on local field 0 with fieldId 0 turns flags 0x0
                            // into 0x1 and returns true. Any other fieldId returns false and
                            // leaves the flags unchanged.
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Flags are cleared before the children run. A change reported while they bind therefore
        // marks this binding dirty again for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(detail);
        androidx.databinding.ViewDataBinding.executeBindingsOn(header);
    }
}
