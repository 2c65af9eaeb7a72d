/*
 * Finds the book information views by id through mapBindings and passes the main and sub text
 * views to the base class by slot. With no variables or observed fields, the binding cycle only
 * sets and clears a single dirty bit, and the text content is left to the caller.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BookDetailBookInfoBindingImpl extends BookDetailBookInfoBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // content_description takes slot 1 but is not handed to the base class. The slots follow
        // the id order here, so main_info is slot 3 even though it is the base constructor's first
        // view argument.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.content_description, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.sub_info, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.main_info, 3);
    }

    public BookDetailBookInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private BookDetailBookInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // The LinearLayout root at slot 0 has its tag cleared first. setRootTag then links the
        // root back to this binding.
        setRootTag(root);
        // Leaves flag 0x1 pending until the first executeBindings clears it.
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
