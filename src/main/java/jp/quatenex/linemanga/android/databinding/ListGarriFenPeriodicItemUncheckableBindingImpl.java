/*
 * Maps the uncheckable periodic row. The root and twelve views with ids fill a thirteen-slot
 * array. The private constructor casts ten of these into the parent constructor's arguments and
 * only checks the types of two more. With no variables or observed fields, invalidateAll sets a
 * single flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is set.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView;

public class ListGarriFenPeriodicItemUncheckableBindingImpl extends ListGarriFenPeriodicItemUncheckableBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.book_thumbnail_layout, 1);
        sViewsWithIds.put(R.id.book_img, 2);
        // book_img_mask is cast only to View in the constructor, so any view type satisfies it.
        sViewsWithIds.put(R.id.book_img_mask, 3);
        sViewsWithIds.put(R.id.purchase_reward_appeal_text, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.coin_image, 6);
        sViewsWithIds.put(R.id.free_periodic_text, 7);
        sViewsWithIds.put(R.id.total_price_text, 8);
        sViewsWithIds.put(R.id.total_selling_price_text, 9);
        sViewsWithIds.put(R.id.free_campaign_text, 10);
        sViewsWithIds.put(R.id.guideline_checkmark_area, 11);
        // text_view takes slot 12, the last one, matching the 13 slots passed to mapBindings.
        sViewsWithIds.put(R.id.text_view, 12);
    }

    public ListGarriFenPeriodicItemUncheckableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The argument is null because there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ListGarriFenPeriodicItemUncheckableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order must match the parent constructor's parameters, which take slots 2, 3, 6, 10, 7,
        // 4, 12, 5, 8 and 9 in that order.
        super(bindingComponent, root, (ImageView) bindings[2], (View) bindings[3], (ImageView) bindings[6], (TextView) bindings[10], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[12], (TextView) bindings[5], (StrikeThroughTextView) bindings[8], (TextView) bindings[9]);
        // Views with ids that are not kept as fields; the casts only check their types.
        ConstraintLayout bookThumbnailLayout = (ConstraintLayout) bindings[1];
        Guideline guidelineCheckmarkArea = (Guideline) bindings[11];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root's plain tag was cleared just before; this attaches the binding to the root so
        // bind() can find it.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag.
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
            // Nothing to evaluate; clearing the flag completes the pass.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object var) {
        // Every id is reported as accepted, though nothing is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int i) {
        // No field was registered, so nothing is handled.
        return false;
    }
}
