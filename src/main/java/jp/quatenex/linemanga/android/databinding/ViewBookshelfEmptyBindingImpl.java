/*
 * Concrete binding for view_bookshelf_empty, rooted in a ConstraintLayout. mapBindings fills a
 * three-slot array from the id table, and the private constructor passes the button from slot 2
 * upward. It then clears the root's tag, tags the root with this binding and schedules a first
 * rebind. With no variables, a rebind only resets the dirty flag.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class ViewBookshelfEmptyBindingImpl extends ViewBookshelfEmptyBinding {

    /**
     * Maps empty_text to slot 1 and empty_button to slot 2; slot 0 belongs to the root layout.
     */
    @Nullable
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.empty_text, 1);
        sViewIds.put(R.id.empty_button, 2);
    }

    public ViewBookshelfEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 holds the root and both mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewIds));
    }

    private ViewBookshelfEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slot 2 is handed on; the text view in slot 1 gets no field.
        super(bindingComponent, root, (Button)bindings[2]
            );

        ((ConstraintLayout) bindings[0]).setTag(null);

        // Lets DataBindingUtil.getBinding return this instance for the root later.
        setRootTag(root);
        // Sets the single dirty bit so the first scheduled rebind runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
