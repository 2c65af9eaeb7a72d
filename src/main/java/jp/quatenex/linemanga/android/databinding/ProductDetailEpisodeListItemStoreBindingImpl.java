/*
 * Gives typed access to 26 id-mapped views of an episode list item layout, such as its image,
 * rating, price text and purchase, read and sample-viewing controls, without binding any values.
 * The constructor finds the views by id, passes them to the base class and schedules one rebind.
 * There are no variables or observed fields, so setVariable, onFieldChange and executeBindings
 * only handle the dirty flag and never change a view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView;
import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

public class ProductDetailEpisodeListItemStoreBindingImpl extends ProductDetailEpisodeListItemStoreBinding {

    /**
     * Each id gets its own slot, 1 through 26. Slot 0 is the root, which is found by its binding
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
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.rating_group, 5);
        sViewsWithIds.put(R.id.rating_bar, 6);
        sViewsWithIds.put(R.id.rating_count, 7);
        sViewsWithIds.put(R.id.space_between_button, 8);
        sViewsWithIds.put(R.id.purchase_button, 9);
        sViewsWithIds.put(R.id.regular_price_text, 10);
        sViewsWithIds.put(R.id.selling_price_text, 11);
        sViewsWithIds.put(R.id.downloading_button, 12);
        sViewsWithIds.put(R.id.read_button, 13);
        sViewsWithIds.put(R.id.sample_viewing_button, 14);
        sViewsWithIds.put(R.id.free_campaign_purchase_button, 15);
        sViewsWithIds.put(R.id.free_campaign_purchase_label, 16);
        sViewsWithIds.put(R.id.free_campaign_purchase_until_date, 17);
        sViewsWithIds.put(R.id.free_campaign_downloading_button, 18);
        sViewsWithIds.put(R.id.free_campaign_read_button, 19);
        sViewsWithIds.put(R.id.free_campaign_read_label, 20);
        sViewsWithIds.put(R.id.free_campaign_read_expire_date, 21);
        sViewsWithIds.put(R.id.thick_sample_viewing_button, 22);
        sViewsWithIds.put(R.id.thick_sample_viewing_button_label, 23);
        sViewsWithIds.put(R.id.thick_sample_viewing_button_until_date, 24);
        sViewsWithIds.put(R.id.tooltip_reward_purchase, 25);
        sViewsWithIds.put(R.id.book_mark, 26);
    }

    public ProductDetailEpisodeListItemStoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots: the root plus the 26 ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
    }

    private ProductDetailEpisodeListItemStoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the order of the base constructor's parameters, not slot order. For
        // example, slot 26 (book_mark) is first and slot 2 (divider_top) second, so reordering the
        // list would pass views into the wrong fields.
        super(bindingComponent, root
                , (ImageView) bindings[26]
                , (View) bindings[2]
                , (TextView) bindings[12]
                , (TextView) bindings[18]
                , (LinearLayout) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (LinearLayout) bindings[19]
                , (TextView) bindings[21]
                , (TextView) bindings[20]
                , (ThumbnailImageView) bindings[3]
                , (LinearLayout) bindings[9]
                , (RatingBar) bindings[6]
                , (TextView) bindings[7]
                , (Group) bindings[5]
                , (TextView) bindings[13]
                , (StrikeThroughTextView) bindings[10]
                , (TextView) bindings[14]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[22]
                , (TextView) bindings[23]
                , (TextView) bindings[24]
                , (TextView) bindings[4]
                , (TextView) bindings[25]
                );
        // The guideline and the spacer are looked up with the rest but are not passed to the base
        // class.
        Guideline rightGuideline = (Guideline) bindings[1];
        Space spaceBetweenButton = (Space) bindings[8];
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
