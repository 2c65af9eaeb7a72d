/*
 * Concrete binding for the add-to-bookshelf root layout. The constructor fills seven slots from
 * the view tree, keeps the container, the search frame and two included header bindings, and
 * registers both headers as children. Each child has its own dirty bit, 0x1 for the header and 0x2
 * for the search header, which is set when the child reports a whole-binding change. Bit 0x4 marks
 * a full invalidate. Invalidation, pending checks, the lifecycle owner and execution are each
 * passed to both headers in the same order, header first.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;

public class FragmentAddToBookshelfRootBindingImpl extends FragmentAddToBookshelfRootBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: the root at 0, the includes at 1 and 2, and the ids at 3 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Both includes sit directly under the root, slot 0, and fill slots 1 and 2 with their
        // bindings.
        sIncludes.setIncludes(0, 
            new String[] {"header_layout", "header_search_layout"},
            new int[] {1, 2},
            new int[] {R.layout.header_layout, R.layout.header_search_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_place_holder, 3);
        sViewsWithIds.put(R.id.search_layout, 4);
        sViewsWithIds.put(R.id.search_btn, 5);
        sViewsWithIds.put(R.id.fragment_container, 6);
    }
    /**
     * Bit 0x1 is the header, 0x2 the search header and 0x4 a full invalidate. The initial -1 sets
     * them all until invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public FragmentAddToBookshelfRootBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAddToBookshelfRootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (FragmentContainerView) bindings[6]
            , (HeaderLayoutBinding) bindings[1]
            , (HeaderSearchLayoutBinding) bindings[2]
            , (FrameLayout) bindings[4]
            );
        // type checks of views this binding does not keep
        ImageView searchButton = (ImageView) bindings[5];
        Placeholder topPlaceHolder = (Placeholder) bindings[3];
        // Makes the header a child, so its rebind requests go through this binding; the search
        // header is linked the same way below.
        setContainedBinding(this.headerLayout);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setContainedBinding(this.headerSearchLayout);
        // Tags the root with this binding so the binding can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 clears any header bits, so both header bindings are invalidated
                // directly right after.
                mDirtyFlags = 0x4L;
        }
        headerLayout.invalidateAll();
        headerSearchLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked in turn, and the first dirty one ends the search with true.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (headerSearchLayout.hasPendingBindings()) {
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
        // Each header keeps its own lifecycle owner, so the same owner is passed to both.
        super.setLifecycleOwner(lifecycleOwner);
        headerLayout.setLifecycleOwner(lifecycleOwner);
        headerSearchLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the two slots reserved by the base class: 0 for the header and 1 for
        // the search header.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderLayout((HeaderLayoutBinding) object, fieldId);
            case 1 :
                return onChangeHeaderSearchLayout((HeaderSearchLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Example: fieldId 0 from the header turns the flags from 0x0 into 0x1 and returns true to
     * request a rebind. Other ids leave the flags alone.
     */
    private boolean onChangeHeaderLayout(HeaderLayoutBinding HeaderLayout, int fieldId) {
        // field id 0 stands for the whole included binding
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Follows the same rule as the header but uses bit 0x2, so both headers changing gives 0x3.
     */
    private boolean onChangeHeaderSearchLayout(HeaderSearchLayoutBinding HeaderSearchLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change they report meanwhile stays
            // pending for the next pass.
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(headerLayout);
        executeBindingsOn(headerSearchLayout);
    }
}
