/*
 * Gives typed access to 20 id-mapped views of an episode list item layout without binding any
 * values. The constructor finds the views by id, passes them to the base class and schedules one
 * rebind. There are no variables or observed fields, so setVariable, onFieldChange and
 * executeBindings only handle the dirty flag and never change a view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

public class ProductDetailEpisodeListItemPeriodicBindingImpl extends ProductDetailEpisodeListItemPeriodicBinding {

    /**
     * Each id gets its own slot, 1 through 20. Slot 0 is the root, which is found by its binding
     * tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Only bit 0x1, meaning a full rebind, is used. The starting value -1 lasts until the
     * constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.right_guideline, 1);
        sViewsWithIds.put(R.id.divider_top, 2);
        sViewsWithIds.put(R.id.first_item_space, 3);
        sViewsWithIds.put(R.id.min_space_for_portrait_image, 4);
        sViewsWithIds.put(R.id.image_group, 5);
        sViewsWithIds.put(R.id.landscape_image, 6);
        sViewsWithIds.put(R.id.portrait_image, 7);
        sViewsWithIds.put(R.id.collecting_volume, 8);
        sViewsWithIds.put(R.id.image_cover, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.sub_group, 11);
        sViewsWithIds.put(R.id.like_count, 12);
        sViewsWithIds.put(R.id.has_video, 13);
        sViewsWithIds.put(R.id.description, 14);
        sViewsWithIds.put(R.id.right_barrier, 15);
        sViewsWithIds.put(R.id.free_text, 16);
        sViewsWithIds.put(R.id.free_mark, 17);
        sViewsWithIds.put(R.id.zero_pass_mark, 18);
        sViewsWithIds.put(R.id.coin, 19);
        sViewsWithIds.put(R.id.book_mark, 20);
    }

    public ProductDetailEpisodeListItemPeriodicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root plus the 20 ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private ProductDetailEpisodeListItemPeriodicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the order of the base constructor's parameters, not slot order. For
        // example, slot 20 (book_mark) comes first and slot 8 third.
        super(bindingComponent, root
                , (ImageView) bindings[20]
                , (ImageView) bindings[19]
                , (TextView) bindings[8]
                , (TextView) bindings[14]
                , (View) bindings[2]
                , (View) bindings[3]
                , (ImageView) bindings[17]
                , (TextView) bindings[16]
                , (ImageView) bindings[13]
                , (FrameLayout) bindings[5]
                , (ImageView) bindings[6]
                , (TextView) bindings[12]
                , (Space) bindings[4]
                , (ThumbnailImageView) bindings[7]
                , (TextView) bindings[10]
                , (ImageView) bindings[18]
                );
        View imageCover = (View) bindings[9];
        Barrier rightBarrier = (Barrier) bindings[15];
        Guideline rightGuideline = (Guideline) bindings[1];
        LinearLayout subGroup = (LinearLayout) bindings[11];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 makes hasPendingBindings return true until the next executeBindings
                // clears it.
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
        // Returns true for every id without storing the value or requesting a rebind.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing the flag is all a bind does here, so no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
