/*
 * Concrete binding for the bottom bar layer. A static table maps 29 view ids to slots 1 to 29.
 * mapBindings walks the inflated roots and fills a 30-slot array, with slot 0 holding the root
 * FrameLayout, and the private constructor casts chosen slots into the base fields. The binding
 * has no variables and no observed fields, so the binding cycle only moves mDirtyFlags:
 * construction sets it to -1, invalidateAll sets it to 1 and requests a rebind, and
 * executeBindings resets it to 0.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public class IntegratedProductDetailBmLayerBindingImpl extends IntegratedProductDetailBmLayerBinding {
    /**
     * Id-to-slot table shared by all instances; it is filled once in the static block before any
     * constructor uses it.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * A nonzero value means a rebind is pending. Every read and write of it happens under the
     * instance lock.
     */
    public long mDirtyFlags;

    /**
     * There are no expressions to evaluate, so running the bindings only clears the pending state.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true from invalidateAll until the next executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the flag before requesting the rebind, so a pending check made before the scheduled
     * pass runs already sees it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Nothing is observed, so no change ever marks this binding dirty.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * This binding holds no variables; every id is reported as accepted and the value is
     * discarded.
     */
    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.daily_free_only_bar, 1);
        sViewsWithIds.put(R.id.daily_free_only_icon, 2);
        sViewsWithIds.put(R.id.daily_free_only_text, 3);
        // Slots 4, 11 and 24 are filled by mapBindings but never read by the constructor, so those
        // three views get no field.
        sViewsWithIds.put(R.id.daily_free_only_info, 4);
        sViewsWithIds.put(R.id.bm_bar, 5);
        sViewsWithIds.put(R.id.expand_bm_bar, 6);
        sViewsWithIds.put(R.id.daily_free_bar, 7);
        sViewsWithIds.put(R.id.daily_free_icon, 8);
        sViewsWithIds.put(R.id.daily_free_ticket_number, 9);
        sViewsWithIds.put(R.id.gift_ticket_bar, 10);
        sViewsWithIds.put(R.id.gift_ticket_icon, 11);
        sViewsWithIds.put(R.id.gift_ticket_number, 12);
        sViewsWithIds.put(R.id.gift_ticket_charge_time, 13);
        sViewsWithIds.put(R.id.gift_ticket_bar_underline, 14);
        sViewsWithIds.put(R.id.zero_pass_bar, 15);
        sViewsWithIds.put(R.id.zero_pass_icon, 16);
        sViewsWithIds.put(R.id.zero_pass_ticket_number, 17);
        sViewsWithIds.put(R.id.zero_pass_charge_time, 18);
        sViewsWithIds.put(R.id.zero_pass_description, 19);
        sViewsWithIds.put(R.id.collapse_bm_bar, 20);
        sViewsWithIds.put(R.id.daily_free_short_icon, 21);
        sViewsWithIds.put(R.id.daily_free_short_text, 22);
        sViewsWithIds.put(R.id.gift_ticket_short_group, 23);
        sViewsWithIds.put(R.id.gift_ticket_short_icon, 24);
        sViewsWithIds.put(R.id.gift_ticket_short_text, 25);
        sViewsWithIds.put(R.id.zero_pass_short_group, 26);
        sViewsWithIds.put(R.id.zero_pass_short_icon, 27);
        sViewsWithIds.put(R.id.zero_pass_short_text, 28);
        sViewsWithIds.put(R.id.arrow_icon, 29);
    }

    /**
     * Takes the array of root views. The first is passed on as the binding's root, and all of them
     * are tagged later by setRootTag.
     */
    public IntegratedProductDetailBmLayerBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View[] viewArr) {
        // The slot count, 30, is one more than the highest mapped index, 29, because slot 0 holds
        // the root, which is found through its tag rather than through this table.
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 30, null, sViewsWithIds));
    }

    private IntegratedProductDetailBmLayerBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] objArr) {
        // Example: R.id.bm_bar was put at slot 5, so objArr[5] is cast to LinearLayout and stored
        // as bmBar, while objArr[0] becomes rootLayout. Each cast must match the view class in the
        // layout, or a ClassCastException is thrown here.
        super(dataBindingComponent, viewArr[0], (ImageView) objArr[29], (LinearLayout) objArr[5], (FrameLayout) objArr[0], (ConstraintLayout) objArr[20], (ConstraintLayout) objArr[7], (ImageView) objArr[8], (ConstraintLayout) objArr[1], (ImageView) objArr[2], (TextView) objArr[3], (ImageView) objArr[21], (TextView) objArr[22], (TextView) objArr[9], (LinearLayout) objArr[6], (ConstraintLayout) objArr[10], (View) objArr[14], (TextView) objArr[13], (TextView) objArr[12], (Group) objArr[23], (TextView) objArr[25], (ConstraintLayout) objArr[15], (TextView) objArr[18], (TextView) objArr[19], (ImageView) objArr[16], (Group) objArr[26], (ImageView) objArr[27], (TextView) objArr[28], (TextView) objArr[17]);
        // Starts with all bits set, and invalidateAll below narrows it to 1.
        this.mDirtyFlags = -1;
        // Clears the tag that mapBindings used to identify the root, now that mapping is done.
        this.rootLayout.setTag(null);
        // Stores this binding as the tag of each root view, so it can be found again from those
        // views.
        setRootTag(viewArr);
        // Schedules the first binding pass; hasPendingBindings reports true until that pass runs.
        invalidateAll();
    }
}
