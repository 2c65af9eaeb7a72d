/*
 * Binds the views of one episode list row to the fields of
 * ProductDetailEpisodeListItemStoreBinding, with no variables or expressions. The constructor
 * walks the inflated tree with mapBindings, which uses viewIndexMap to put each view at a fixed
 * slot of an array. It then casts those slots into the superclass fields, tags the root and marks
 * the binding dirty. invalidateAll, hasPendingBindings and executeBindings share dirtyFlags under
 * the binding's own lock. A rebind only clears the flag.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView;
import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

public class ProductDetailEpisodeListItemStoreBindingSw600dpImpl extends ProductDetailEpisodeListItemStoreBinding {
    /**
     * Maps a view id to its slot in the bindings array. Slot 0 is the root, which mapBindings
     * fills without an entry here.
     */
    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 1 before the binding is used. 0
     * means nothing is waiting to be applied.
     */
    public long dirtyFlags = -1;

    static {
        // Each put fixes where a view lands. For example, R.id.image goes to slot 4, and the
        // constructor then casts bindings[4] to ThumbnailImageView.
        viewIndexMap.put(R.id.right_guideline, 1);
        viewIndexMap.put(R.id.button_left_barrier, 2);
        viewIndexMap.put(R.id.divider_top, 3);
        viewIndexMap.put(R.id.image, 4);
        viewIndexMap.put(R.id.title, 5);
        viewIndexMap.put(R.id.rating_group, 6);
        viewIndexMap.put(R.id.rating_bar, 7);
        viewIndexMap.put(R.id.rating_count, 8);
        viewIndexMap.put(R.id.purchase_button, 9);
        viewIndexMap.put(R.id.regular_price_text, 10);
        viewIndexMap.put(R.id.selling_price_text, 11);
        viewIndexMap.put(R.id.downloading_button, 12);
        viewIndexMap.put(R.id.read_button, 13);
        viewIndexMap.put(R.id.sample_viewing_button, 14);
        viewIndexMap.put(R.id.free_campaign_purchase_button, 15);
        viewIndexMap.put(R.id.free_campaign_purchase_label, 16);
        viewIndexMap.put(R.id.free_campaign_purchase_until_date, 17);
        viewIndexMap.put(R.id.free_campaign_downloading_button, 18);
        viewIndexMap.put(R.id.free_campaign_read_button, 19);
        viewIndexMap.put(R.id.free_campaign_read_label, 20);
        viewIndexMap.put(R.id.free_campaign_read_expire_date, 21);
        viewIndexMap.put(R.id.thick_sample_viewing_button, 22);
        viewIndexMap.put(R.id.thick_sample_viewing_button_label, 23);
        viewIndexMap.put(R.id.thick_sample_viewing_button_until_date, 24);
        viewIndexMap.put(R.id.tooltip_reward_purchase, 25);
        viewIndexMap.put(R.id.book_mark, 26);
    }


    public ProductDetailEpisodeListItemStoreBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 27 must stay one more than the largest slot in viewIndexMap, or there is no room for
        // R.id.book_mark at slot 26.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, viewIndexMap));
    }

    private ProductDetailEpisodeListItemStoreBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes every slot from 3 through 26 in the order of the superclass constructor's
        // parameters, not in slot order. A new view therefore needs both a map entry and the
        // matching parameter position.
        super(bindingComponent, root
                , (ImageView) bindings[26]
                , (View) bindings[3]
                , (TextView) bindings[12]
                , (TextView) bindings[18]
                , (LinearLayout) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (LinearLayout) bindings[19]
                , (TextView) bindings[21]
                , (TextView) bindings[20]
                , (ThumbnailImageView) bindings[4]
                , (LinearLayout) bindings[9]
                , (RatingBar) bindings[7]
                , (TextView) bindings[8]
                , (Group) bindings[6]
                , (TextView) bindings[13]
                , (StrikeThroughTextView) bindings[10]
                , (TextView) bindings[14]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[22]
                , (TextView) bindings[23]
                , (TextView) bindings[24]
                , (TextView) bindings[5]
                , (TextView) bindings[25]
                );
        ((ConstraintLayout) bindings[0]).setTag(null);

        // The root's layout tag is cleared above and the root is then tagged with this binding, so
        // the binding can later be found from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every id while keeping no value.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Reports no change for any field, so nothing here triggers a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        // Only clears the flag. After it runs, hasPendingBindings returns false until
        // invalidateAll is called again.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
