/*
 * Concrete binding for the bookshelf fragment layout. The constructor fills nine slots from the
 * view tree, passes the kept views and the included empty-view binding to the base class, and
 * registers that include as a child. Invalidation, the pending check, the lifecycle owner and
 * execution are each forwarded to the child after this binding's own step. A change reported by
 * the child sets dirty bit 0x1. There are no variables or expressions, so executing only clears
 * the flags and runs the child.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;

public class FragmentAddToBookshelfBindingImpl extends FragmentAddToBookshelfBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots: the root at 0, the include at 1, and the ids at 2 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Under slot 0, the root, the view_add_to_bookshelf_empty include fills slot 1 with its
        // binding rather than with a view.
        sIncludes.setIncludes(0, 
            new String[] {"view_add_to_bookshelf_empty"},
            new int[] {1},
            new int[] {R.layout.view_add_to_bookshelf_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.all_add_button, 3);
        sViewsWithIds.put(R.id.status_text, 4);
        sViewsWithIds.put(R.id.dot, 5);
        sViewsWithIds.put(R.id.count_text, 6);
        sViewsWithIds.put(R.id.count_group, 7);
        sViewsWithIds.put(R.id.progress, 8);
    }
    /**
     * Bit 0x1 means the included empty view changed, and 0x2 means a full invalidate. The initial
     * -1 marks everything pending until the constructor runs invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public FragmentAddToBookshelfBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAddToBookshelfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[3]
            , (Group) bindings[7]
            , (TextView) bindings[6]
            , (ViewAddToBookshelfEmptyBinding) bindings[1]
            , (ListView) bindings[2]
            , (FrameLayout) bindings[8]
            , (TextView) bindings[4]
            );
        // type check of a view this binding does not keep
        TextView dot = (TextView) bindings[5];
        // Links the child to this binding, so a rebind the child requests goes through this one.
        setContainedBinding(this.emptyView);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 instead of OR-ing also drops a pending 0x1. That is safe because
                // the child is invalidated directly on the next line.
                mDirtyFlags = 0x2L;
        }
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work when the included binding is dirty.
        if (emptyView.hasPendingBindings()) {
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
        // The included binding keeps its own lifecycle owner, so it must be passed on here or the
        // child would have none.
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only local field, the included empty view.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyView((ViewAddToBookshelfEmptyBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Example: the child reports fieldId 0, so the flags go from 0 to 0x1 and the true result asks
     * for a rebind. Any other field id is ignored and returns false.
     */
    private boolean onChangeEmptyView(ViewAddToBookshelfEmptyBinding EmptyView, int fieldId) {
        // field id 0 stands for the whole included binding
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
        // Flags are cleared before the child runs, so a change the child reports during its pass
        // sets a fresh bit instead of being wiped.
        executeBindingsOn(emptyView);
    }
}
