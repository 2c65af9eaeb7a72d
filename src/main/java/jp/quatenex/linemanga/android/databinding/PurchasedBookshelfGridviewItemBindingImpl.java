/*
 * Maps a grid cell's view tree into its binding. Eleven ids take slots 1 to 11 after the root at
 * 0, and the private constructor hands ten of them to the superclass in its parameter order. The
 * cover view at slot 3 is found but kept in no field. Lacking variables and observed fields, the
 * rebind cycle only sets flag 0x1 in invalidateAll and clears it in executeBindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.ui.bookshelf.CircularSectorProgressView;
import jp.quatenex.linemanga.android.ui_core.widget.AspectRatioLayout;

public class PurchasedBookshelfGridviewItemBindingImpl extends PurchasedBookshelfGridviewItemBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Example: delete_button maps to 8, which becomes deleteButton, the first argument to
        // super.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thumbnail_layout, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thumbnail, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.cover, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.expire_background, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.finish_mark, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.progress, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.status_text, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.delete_button, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.series_icon, 9);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.up_icon, 10);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.title, 11);
    }

    public PurchasedBookshelfGridviewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 = root plus eleven ids; title at 11 is the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    /**
     * Slot 4 (expire_background) is cast to plain View to match the superclass field type.
     */
    private PurchasedBookshelfGridviewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[8]
            , (android.view.View) bindings[4]
            , (ImageView) bindings[5]
            , (CircularSectorProgressView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (AspectRatioLayout) bindings[1]
            , (TextView) bindings[11]
            , (ImageView) bindings[10]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and marks a full rebind.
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
        // Nothing is stored; every variable id returns true.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so no change is handled.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no expressions are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
