/*
 * Connects the review_fragment layout to its view fields and keeps the included header binding in
 * step with this one. Static tables tell mapBindings where the include and the id-bearing views
 * land in a four-slot array. The constructor casts those slots into the parent's fields, links the
 * header as a contained binding and forces a first pass. This layout has no expressions of its
 * own, so invalidation, pending-work checks, the lifecycle owner and execution are all passed on
 * to headerLayout.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.quatenex.linemanga.android.R;

public class ReviewFragmentBindingImpl extends ReviewFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root LinearLayout, 1 the header include, 2 the tab layout and 3 the
        // pager. The include lives under slot 0, is tagged header_layout, goes into index 1 and is
        // inflated from R.layout.header_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
        new String[] {"header_layout"},
        new int[] {1},
        new int[] {R.layout.header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.list_view_pager, 3);
    }

    public ReviewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ReviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (HeaderLayoutBinding) bindings[1]
            , (ViewPager2) bindings[3]
            , (TabLayout) bindings[2]
            );
        // Links headerLayout to this binding as its container before the first invalidation runs.
        setContainedBinding(this.headerLayout);
        ((LinearLayout) bindings[0]).setTag(null);
        // The root's mapping tag was just cleared; this stores the binding on the root so it can
        // be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 marks a full rebind; the header is invalidated too, so both layouts are
            // refreshed on the next pass.
            mDirtyFlags = 0x2L;
        }
        headerLayout.invalidateAll();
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
        // are clear.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so anything the header observes follows the same lifecycle.
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the header binding, the single observed slot declared in the
                // parent constructor.
                return onChangeHeaderLayout((HeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderLayout(HeaderLayoutBinding HeaderLayout, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0 records a header change; returning true tells the caller that the
                    // change dirtied this binding.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No flag snapshot is needed because no view here reads the flags; executeBindingsOn
            // then runs the header's own bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
