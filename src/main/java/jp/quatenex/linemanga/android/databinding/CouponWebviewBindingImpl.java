/*
 * Concrete coupon web view binding. It takes its views and header binding ready-made and drives
 * the included header along with itself. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on this binding and then on headerBinding. It has no variables. A
 * change on observed slot 0, the header binding, sets bit 0x1.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class CouponWebviewBindingImpl extends CouponWebviewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Layout table of four slots. The simple_header_layout include sits inside slot 1 at slot
        // 2, and content_container is slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"simple_header_layout"},
            new int[] {2},
            new int[] { jp.quatenex.linemanga.android.R.layout.simple_header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.content_container, 3);
    }
    // dirty flag
    public long mDirtyFlags;

    /**
     * Only forwards to the base constructor. mDirtyFlags starts at 0, so this binding alone is not
     * pending until invalidateAll sets 0x2 or the header reports a change.
     */
    public CouponWebviewBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout firstFrameLayout, SimpleHeaderLayoutBinding headerBinding, FrameLayout contentContainer) {
        super(bindingComponent, root, firstFrameLayout, headerBinding, contentContainer);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidate, separate from the header-change bit 0x1.
                mDirtyFlags = 0x2L;
        }
        // The header keeps its own dirty flags and needs its own invalidation.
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
        // Pending work in the header also counts as pending here.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the header binding uses the same lifecycle as this one.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderBinding((SimpleHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderBinding(SimpleHeaderLayoutBinding HeaderBinding, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and returns true. Other ids return false.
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
            mDirtyFlags = 0;
        }
        // Executes the header's pending bindings after clearing this binding's flags, since this
        // class has no views of its own to bind.
        ViewDataBinding.executeBindingsOn(headerBinding);
    }
}
