/*
 * Concrete binding for the spacing layout. Its constructor collects the single root view, clears
 * its tag, tags the root for the library and marks the binding dirty. executeBindings just clears
 * that mark.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 *
 * ヘッダーに高さのある余白用
 */
public class HeaderExtraSpaceBindingImpl extends HeaderExtraSpaceBinding {

    @NonNull
    public final View mboundView0;
    /**
     * Initialized nonzero. The constructor then sets it to 1 through invalidateAll, and
     * executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;


    public HeaderExtraSpaceBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Asks for one slot and gives no id map, so only the root at index 0 is collected.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private HeaderExtraSpaceBindingImpl(DataBindingComponent bindingComponent,
                                        @NonNull View root, @NonNull Object[] bindings) {
        // Passes 0 local fields, since nothing in this layout is observed.
        super(bindingComponent, root, 0);
        mboundView0 = (View) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
