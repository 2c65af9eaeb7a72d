/*
 * Maps the checkable periodic row. The public constructor collects the root and eleven views with
 * ids into a twelve-slot array. The private constructor casts seven of those views into the
 * parent's fields, checks the types of four others, and marks everything dirty. The row has no
 * variables or observed fields, so invalidateAll only sets one flag and requests a rebind, and
 * executeBindings just clears it. The flag matters only to hasPendingBindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.CheckableImageView;
import jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView;

public class ListGarriFenPeriodicItemCheckableBindingImpl extends ListGarriFenPeriodicItemCheckableBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits stay set until the constructor's invalidateAll sets the value to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.book_thumbnail_layout, 1);
        sViewsWithIds.put(R.id.book_img, 2);
        sViewsWithIds.put(R.id.purchase_reward_appeal_text, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.coin_image, 5);
        sViewsWithIds.put(R.id.free_periodic_text, 6);
        sViewsWithIds.put(R.id.total_price_text, 7);
        sViewsWithIds.put(R.id.total_selling_price_text, 8);
        sViewsWithIds.put(R.id.free_campaign_text, 9);
        sViewsWithIds.put(R.id.guideline_checkmark_area, 10);
        sViewsWithIds.put(R.id.check_image, 11);
    }

    public ListGarriFenPeriodicItemCheckableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 slots are the root plus eleven ids; the argument is null because there are no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ListGarriFenPeriodicItemCheckableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor: book_img (2), check_image (11),
        // free_campaign_text (9), purchase_reward_appeal_text (3), title (4), total_price_text
        // (7), total_selling_price_text (8).
        super(bindingComponent, root, (ImageView) bindings[2], (CheckableImageView) bindings[11], (TextView) bindings[9], (TextView) bindings[3], (TextView) bindings[4], (StrikeThroughTextView) bindings[7], (TextView) bindings[8]);
        // Views with ids that are not kept as fields; the casts only check their types.
        FrameLayout bookThumbnailLayout = (FrameLayout) bindings[1];
        ImageView coinImage = (ImageView) bindings[5];
        TextView freePeriodicText = (TextView) bindings[6];
        Guideline guidelineCheckmarkArea = (Guideline) bindings[10];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        // Marks the new binding dirty and schedules its first pass.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A single bit, since there is nothing finer to track.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate; clearing the flag is the whole pass.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object var) {
        // No variable is stored; every id is reported as accepted.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int i) {
        // No fields were registered, so no change is ever handled.
        return false;
    }
}
