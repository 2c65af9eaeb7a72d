/*
 * Locates the review section views by id into a nine-slot array and hands five of them to the base
 * class: create review, list, empty text, show-all and show-more. The header, label and list group
 * slots stay in the local array. Since the layout has no variables or observed fields, the rebind
 * cycle only clears the dirty bit, and filling the list and its empty state is left to the caller.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BookDetailReviewBindingImpl extends BookDetailReviewBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // review_count is not among these ids, because the base constructor finds it with
        // findViewById. Slot numbers must match the casts in the private constructor.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.header, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.reviews_label, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.show_more_reviews, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.show_all, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.review_list_group, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.review_list, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.review_list_empty, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.create_review, 8);
    }

    public BookDetailReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the eight id slots plus root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private BookDetailReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base parameter order: slots 8, 6, 7, 4 and 3. Slot 4 is cast to
        // ImageView and slot 6 to ListView, so the layout must keep those view types.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[8]
            , (android.widget.ListView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves flag 0x1 pending, the only bit this binding uses, until the first executeBindings
        // clears it.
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
