/*
 * Concrete binding for the bookshelf's empty search-result layout. It maps the root and two views
 * by id, keeps none of them as fields, and runs a dirty-flag cycle that has nothing to write.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class BookshelfSearchEmptyLayoutBindingImpl extends BookshelfSearchEmptyLayoutBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The image and the text are mapped into slots 1 and 2 but not stored. mapBindings is
        // sized 3 so that the root fits in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.empty_text, 2);
    }
    
    /**
     * Every bit stays set until the constructor's invalidateAll sets the value to 0x1.
     */
    public long mDirtyFlags = -1L;

    public BookshelfSearchEmptyLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private BookshelfSearchEmptyLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the root is passed, because the parent has no view fields.
        super(bindingComponent, root);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        // Accepts every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing the flags is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
