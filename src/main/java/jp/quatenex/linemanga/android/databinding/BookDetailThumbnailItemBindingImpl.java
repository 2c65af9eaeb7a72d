/*
 * Concrete binding for the thumbnail item layout, which has no variables to bind. The constructor
 * fills a four-slot array from the view tree, passes slots 1 to 3 to the base fields, clears the
 * root's mapping tag and schedules a first pass. That pass, executeBindings, only resets
 * mDirtyFlags, which is the single piece of state shared with invalidateAll and
 * hasPendingBindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class BookDetailThumbnailItemBindingImpl extends BookDetailThumbnailItemBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The indices give each view's slot in the mapped array: the shadow goes to 1, the
        // container to 2 and the thumbnail to 3. Slot 0 is the tagged root ConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.book_thumbnail_shadow, 1);
        sViewsWithIds.put(R.id.book_thumbnail_container, 2);
        sViewsWithIds.put(R.id.book_thumbnail, 3);
    }

    public BookDetailThumbnailItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three id'd views; no included layouts, hence null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private BookDetailThumbnailItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Marks the root view with this binding so a later lookup from that view returns it.
        setRootTag(root);
        // Replaces the all-ones start value with 0x1 and requests a rebind, so hasPendingBindings
        // is true until the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the lone flag in the mapping and stands for no variable; it only marks
                // the binding as stale.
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
            // Nothing to write into views, so the pass reduces to clearing the flags under the
            // lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
