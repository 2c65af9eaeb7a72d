/*
 * Builds the download screen binding from an inflated view tree and ties the included header
 * binding into its rebind cycle. sIncludes puts the header_layout include at slot 1, and
 * sViewsWithIds puts the list and the button at slots 2 and 3. The constructor wires these,
 * registers the header as a child and calls invalidateAll. After that, invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each handle this binding's own state
 * and then forward to headerLayout. onFieldChange sets flag 0x1 when local field 0 reports field
 * id 0.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PurchasedBookDownloadFragmentBindingImpl extends PurchasedBookDownloadFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: root at 0, header binding at 1, list at 2, button at 3. The include is
        // declared under slot 0, the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"header_layout"},
            new int[] {1},
            new int[] {jp.quatenex.linemanga.android.R.layout.header_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.list, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.all_download_button, 3);
    }

    public PurchasedBookDownloadFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 must match the IncludedLayouts size and the highest slot, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PurchasedBookDownloadFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[3]
            , (jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) bindings[1]
            , (android.widget.ListView) bindings[2]
            );
        // Links the header binding to this one as its parent, so the child's rebind requests go
        // through this binding.
        setContainedBinding(this.headerLayout);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate flag; bit 0x1 is reserved for header changes.
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated too, so a full rebind also refreshes the included layout.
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
        // are 0.
        if (headerLayout.hasPendingBindings()) {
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
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the header follows the lifecycle given to this binding.
        this.headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // only local field 0, the included header layout, is observed
        if (localFieldId != 0) {
            return false;
        }
        // Example: localFieldId 0 with fieldId 0 sets bit 0x1 and returns true. With fieldId 5,
        // the method returns false and the flags stay as they are.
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
            // Every flag is cleared at once, 0x1 included; no view here reads them, so the only
            // work left is the header's.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the header's pending bindings now, instead of leaving them to a
        // separate pass.
        executeBindingsOn(headerLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
