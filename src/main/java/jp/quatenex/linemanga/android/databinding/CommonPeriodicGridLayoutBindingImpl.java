/*
 * Concrete periodic-grid binding. It resolves its views and two included layouts, header_layout
 * and footer_extra_space, in one mapBindings pass, then drives the included bindings along with
 * itself. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on
 * this binding first and then on headerBinding and mboundView1. It has no variables of its own. A
 * change reported on slot 0, the header binding, sets bit 0x1.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.ui.HeaderFooterGridView;
import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding;

public class CommonPeriodicGridLayoutBindingImpl extends CommonPeriodicGridLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Seven slots in all. Slot 1 is the LinearLayout holding the includes, which land in slots
        // 2 and 3 as bindings of header_layout and footer_extra_space.
        sIncludes.setIncludes(1, 
            new String[] {"header_layout", "footer_extra_space"},
            new int[] {2, 3},
            new int[] { jp.quatenex.linemanga.android.R.layout.header_layout,
                            jp.quatenex.linemanga.android.R.layout.footer_extra_space});
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 4 to 6.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.gridview, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.empty, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.progress, 6);
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;
    @Nullable
    public final FooterExtraSpaceBinding mboundView1;

    public CommonPeriodicGridLayoutBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills the seven-slot array from the root using both tables.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The field initializer has set mDirtyFlags to -1L, every bit pending, before this body runs.
     * invalidateAll at the end replaces that with 0x2.
     */
    private CommonPeriodicGridLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order 5, 4, 2, 6 matches the base constructor's emptyTextView, gridView,
        // headerBinding, progressBar parameters.
        super(bindingComponent, root
            , (TextView) bindings[5]
            , (HeaderFooterGridView) bindings[4]
            , (HeaderLayoutBinding) bindings[2]
            , (ProgressBar) bindings[6]
            );
        // Links the included header binding to this one as its containing binding.
        setContainedBinding(this.headerBinding);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tags on the root frame and on the slot 1 LinearLayout. That
        // LinearLayout is not kept in a field.
        this.mboundView0.setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        this.mboundView1 = (FooterExtraSpaceBinding) bindings[3];
        // Same link for the footer include, which is held here rather than in the base class.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is this class's full-invalidate bit, separate from the 0x1 that header
                // changes set.
                mDirtyFlags = 0x2L;
        }
        // Included bindings keep their own dirty flags, so each is invalidated separately.
        headerBinding.invalidateAll();
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts as pending if this binding or either include still has work. The checks run in
        // that order and return early.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables, so any id gets true and nothing is stored.
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include keeps its own lifecycle owner, so the same owner is passed down to both.
        headerBinding.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the header binding, the only observed field. Anything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderBinding((HeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderBinding(HeaderLayoutBinding HeaderBinding, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which requests a rebind.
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
        // Runs the includes' pending bindings right after clearing this binding's flags. This
        // class has no views of its own to update.
        ViewDataBinding.executeBindingsOn(headerBinding);
        ViewDataBinding.executeBindingsOn(mboundView1);
    }
}
