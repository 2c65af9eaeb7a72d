/*
 * Concrete binding for the same footer layout. It maps only the root view, tags it, and keeps a
 * single dirty bit that invalidateAll sets and executeBindings clears without touching any view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FooterExtraSpaceForCreateReviewBindingImpl extends FooterExtraSpaceForCreateReviewBinding {

    /**
     * All bits start set, so a pending binding is reported until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public FooterExtraSpaceForCreateReviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root itself, with no id map and no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private FooterExtraSpaceForCreateReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the id and value are ignored and true is returned for any
        // id.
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
}
