/*
 * Maps a row's view tree into the list item binding. sViewsWithIds assigns eleven ids to slots 1
 * to 11, with the root at 0. The private constructor passes seven of them to the superclass in its
 * parameter order. The other mapped slots, such as book_img_base and bottom_divider_line, are
 * found but kept in no field. With no variables or observed fields, invalidateAll just sets flag
 * 0x1 and requests a rebind, and executeBindings only clears it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public class PurchasedBookDownloadListItemBindingImpl extends PurchasedBookDownloadListItemBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot; for example, book_download_btn is 9 and progress is 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.book_img_base, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.book_thumbnail, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.book_title, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.total_number_group, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.total_number, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.status_divider, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.book_download_status, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.right_place_holder, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.book_download_btn, 9);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.progress, 10);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.bottom_divider_line, 11);
    }

    public PurchasedBookDownloadListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 = the root plus eleven ids. Slot 11, bottom_divider_line, needs an array of at least
        // that size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    /**
     * Order follows the superclass parameters, which run alphabetically by field name: bindings[9]
     * (book_download_btn) goes first as bookDownloadButton, and bindings[5] (total_number) goes
     * last as totalNumber.
     */
    private PurchasedBookDownloadListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[9]
            , (TextView) bindings[7]
            , (ImageMaskedImageView) bindings[2]
            , (TextView) bindings[3]
            , (jp.quatenex.linemanga.android.ui_core.widget.SectorProgressBar) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (TextView) bindings[5]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be found from that view later.
        setRootTag(root);
        // Runs after the field initializers, so mDirtyFlags drops from all ones to 0x1 here.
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
        // No local fields were declared, so nothing here reacts to a field change.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no view is driven by an expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
