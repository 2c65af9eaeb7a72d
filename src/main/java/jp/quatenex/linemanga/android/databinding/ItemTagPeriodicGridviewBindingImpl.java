/*
 * Binds a grid-item layout whose views (thumbnail, badge, title, two descriptions, match and tag
 * texts, delete icon) are all handed in ready-made, and which has no bindable variables. Its only
 * state is one dirty flag: invalidateAll sets it and asks the base class for a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemTagPeriodicGridviewBindingImpl extends ItemTagPeriodicGridviewBinding  {

    /**
     * Maps each view id of the layout to its slot in the bindings array the data-binding base
     * uses; the slots here run from 1 to 16, and no id is given slot 0.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.top_divider_line, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thumbnail_background, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thumbnail, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.charge_type_badge, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.title, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.description_1, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.match_layout, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.match_icon, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.match, 9);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.description_2_layout, 10);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.up, 11);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.tag_campaign, 12);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.tag, 13);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.description_2, 14);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.right_place_holder, 15);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.delete_icon, 16);
    }

    /**
     * Zero means nothing is pending and 0x1 means a full rebind is due. It starts at zero by
     * Java's default, so hasPendingBindings returns false until invalidateAll runs.
     */
    public long mDirtyFlags;

    /**
     * Passes the views straight to the abstract base, which keeps them as final fields; no dirty
     * bit is set here.
     */
    public ItemTagPeriodicGridviewBindingImpl(DataBindingComponent bindingComponent, View root, ImageView chargeTypeBadge,
            ImageView deleteIcon, TextView description1, LinearLayout description2Layout, TextView match,
            LinearLayout matchLayout, TextView tag, TextView tagCampaign, ImageView thumbnail, TextView title,
            View topDividerLine, TextView up) {
        super(bindingComponent, root, chargeTypeBadge, deleteIcon, description1, description2Layout, match, matchLayout,
                tag, tagCampaign, thumbnail, title, topDividerLine, up);
    }

    @Override
    public final void invalidateAll() {
        // The flag is written and read under this object's lock so that invalidateAll,
        // hasPendingBindings and executeBindings see one consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; the base class schedules executeBindings from here.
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

    /**
     * There are no expressions to evaluate, so running the bindings only resets the flag to zero,
     * and hasPendingBindings turns false again.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
