/*
 * Builds the bookshelf screen binding and keeps two included child bindings, the empty-state
 * layout and the progress layout, in step with it. sIncludes places both includes under the root
 * at slots 1 and 2. The constructor wraps them and registers them as children. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each handle this binding's own state
 * and then forward to both children. No field is observed, so onFieldChange always returns false.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PurchasedBookshelfFragmentBindingImpl extends PurchasedBookshelfFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root at 0, the two includes at 1 and 2, then content, grid and the two
        // notices at 3 to 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Names, slots and layout ids line up by position: bookshelf_empty_layout goes to slot 1
        // and content_progress_layout to slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"bookshelf_empty_layout", "content_progress_layout"},
            new int[] {1, 2},
            new int[] {jp.quatenex.linemanga.android.R.layout.bookshelf_empty_layout, jp.quatenex.linemanga.android.R.layout.content_progress_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.content, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.grid, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.add_bookshelf_notice, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.add_bookshelf_from_here_notice, 6);
    }
    /**
     * Child binding for the empty-state include. The superclass has no field for it, so it is held
     * here.
     */
    @Nullable
    public final jp.quatenex.linemanga.android.databinding.BookshelfEmptyLayoutBinding mboundView01;
    /**
     * Child binding for the progress include, taken from slot 2.
     */
    @Nullable
    public final jp.quatenex.linemanga.android.databinding.ContentProgressLayoutBinding mboundView02;

    public PurchasedBookshelfFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 must cover slot 6, add_bookshelf_from_here_notice, and match the
        // IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PurchasedBookshelfFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (jp.quatenex.linemanga.android.ui_core.widget.EditableGridView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Each child is cast from its slot and registered with setContainedBinding, so its rebind
        // requests go through this binding.
        this.mboundView01 = (jp.quatenex.linemanga.android.databinding.BookshelfEmptyLayoutBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (jp.quatenex.linemanga.android.databinding.ContentProgressLayoutBinding) bindings[2];
        setContainedBinding(this.mboundView02);
        // rootLayout is bindings[0], the root itself, so this clears the root's tag before
        // setRootTag stores the binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Both children are fully invalidated too, so the next rebind has work for each of them.
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the children in order and returns at the first one with pending work.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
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
        // Both children share the owner passed here.
        this.mboundView01.setLifecycleOwner(lifecycleOwner);
        this.mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were declared, so no field change can arrive for this binding.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // This binding has no views driven by flags; clearing them leaves only the children's
            // work.
            mDirtyFlags = 0;
        }
        // The empty-state layout binds before the progress layout.
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
