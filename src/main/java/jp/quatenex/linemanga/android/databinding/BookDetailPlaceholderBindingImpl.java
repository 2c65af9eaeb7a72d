/*
 * Finds the placeholder's image and two text views through mapBindings but keeps them only in the
 * local bindings array, passing just the root to the base class. The binding cycle sets and clears
 * one dirty bit and never updates a view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BookDetailPlaceholderBindingImpl extends BookDetailPlaceholderBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The three id slots plus root slot 0 give the array size 4 used in the public
        // constructor.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.image, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.text1, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.text2, 3);
    }

    public BookDetailPlaceholderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private BookDetailPlaceholderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The found views are not stored, so changing the placeholder's content needs findViewById
        // on the root.
        super(bindingComponent, root);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // setRootTag links the root to this binding so bind can return it later.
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
