/*
 * Drives the pick-up catch copy item layout, whose only content is the included catch copy
 * binding. mDirtyFlags holds 0x1 when the child reports a change and 0x2 on full invalidation.
 * executeBindings clears them and runs the child's bindings. Invalidation, pending checks and the
 * lifecycle owner are forwarded to the child so both layouts refresh together.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;

public class ItemHomeRecommendComponentPickUpCatchCopyBindingImpl extends ItemHomeRecommendComponentPickUpCatchCopyBinding {

    /**
     * A two-view table: the root (view 0) includes the catch copy layout, bound at slot 1.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"home_recommend_pick_up_catch_copy"},
            new int[] {1},
            new int[] {R.layout.home_recommend_pick_up_catch_copy});
    }

    public ItemHomeRecommendComponentPickUpCatchCopyBindingImpl(DataBindingComponent bindingComponent, View root,
            HomeRecommendPickUpCatchCopyBinding catchCopy) {
        super(bindingComponent, root, catchCopy);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit 0x2, discarding earlier bits, and cascades to the
                // child binding.
                mDirtyFlags = 0x2L;
        }
        catchCopy.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child binding also counts as pending here.
        if (catchCopy.hasPendingBindings()) {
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the catch copy binding, the only child observed.
        if (localFieldId != 0) {
            return false;
        }
        HomeRecommendPickUpCatchCopyBinding changedCatchCopy = (HomeRecommendPickUpCatchCopyBinding) object;
        // Child field 0 sets bit 0x1 and returns true; other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        catchCopy.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing here reads the bits, so they are reset before the child's bindings execute.
            mDirtyFlags = 0;
        }
        executeBindingsOn(catchCopy);
    }
    // dirty flags: 0x1 catch copy changed, 0x2 invalidate all
    public long mDirtyFlags;
}
