/*
 * Binds the periodic ranking screen: a root view that holds an included header binding, a view
 * pager, a tab strip and a progress bar. mDirtyFlags uses two bits, both guarded by this binding's
 * monitor: 0x1 marks a whole-object change reported by the header, and 0x2 marks a full
 * invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass
 * the same call on to headerBinding. As a result, the header is invalidated, checked, given the
 * owner and executed together with this binding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout;

public class PeriodicRankingMainBindingImpl extends PeriodicRankingMainBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has five view slots: 0 is the root, 1 is the included header, and 2 to 4 are
        // the id-tagged views below. setIncludes records that the root (slot 0) holds the
        // header_layout include in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"header_layout"},
            new int[] {1},
            new int[] {jp.quatenex.linemanga.android.R.layout.header_layout});
        // Maps each tagged view id to its slot. For example, R.id.tabs is slot 3 and R.id.progress
        // is slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.viewpager, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.tabs, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.progress, 4);
    }

    public PeriodicRankingMainBindingImpl(DataBindingComponent bindingComponent, View root, HeaderLayoutBinding header,
            ProgressBar progress, LoopTabLayout tabs, ViewPager2 viewpager) {
        super(bindingComponent, root, header, progress, tabs, viewpager);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending header bit 0x1 is replaced by the
                // full-rebind bit 0x2.
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated before requestRebind, so both bindings are dirty when the
        // scheduled pass runs.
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
        // Pending work in the header counts as pending here, even when this binding's own flags
        // are 0.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included header the same owner, so both bindings follow one lifecycle.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included header; any other id is not handled and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to the whole header object (fieldId 0) sets bit 0x1 and returns true, which
     * asks the base class to rebind. A specific property id returns false and leaves the flags
     * unchanged.
     */
    private boolean onChangeHeader(jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding Header, int fieldId) {
        // field id 0 stands for all properties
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
            // The flags are cleared before any work, so a change that arrives during the pass sets
            // them again and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the header's own pending bindings as part of this pass.
        executeBindingsOn(headerBinding);
    }
    // dirty flag
    public long mDirtyFlags;
}
