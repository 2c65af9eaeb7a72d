/*
 * Concrete header binding. Eight header ids map to slots 1 to 8, mapBindings fills a 9-slot array
 * whose slot 0 is the root ConstraintLayout, and the constructor casts each slot into its base
 * field. The binding has no variables or observed fields, so the binding cycle only sets
 * mDirtyFlags to -1, then 1, then 0.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView;

public class IntegratedProductDetailHeaderBindingImpl extends IntegratedProductDetailHeaderBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * A nonzero value means a rebind is pending; guarded by the instance lock.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Nothing is observed, so a field change never dirties this binding.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * There are no variables; every id is reported as accepted and the value is discarded.
     */
    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The ids use a header_ prefix while the fields do not; this table is what connects them,
        // by slot number.
        sparseIntArray.put(R.id.header_close_button, 1);
        sViewsWithIds.put(R.id.header_title_text, 2);
        sViewsWithIds.put(R.id.header_subscribe_button, 3);
        sViewsWithIds.put(R.id.header_subscribe_image, 4);
        sViewsWithIds.put(R.id.header_alarm_button, 5);
        sViewsWithIds.put(R.id.header_alarm_image, 6);
        sViewsWithIds.put(R.id.header_share_button, 7);
        sViewsWithIds.put(R.id.header_under_bar, 8);
    }

    public IntegratedProductDetailHeaderBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Nine slots: the root plus the eight mapped ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, sViewsWithIds));
    }

    private IntegratedProductDetailHeaderBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Example: R.id.header_title_text was put at slot 2, so objArr[2] is cast to TextView and
        // becomes titleText, while objArr[5] becomes alarmButton.
        super(dataBindingComponent, view, (View) objArr[5], (ApngImageView) objArr[6], (ConstraintLayout) objArr[0], (ImageView) objArr[1], (ImageView) objArr[7], (View) objArr[3], (ApngImageView) objArr[4], (TextView) objArr[2], (View) objArr[8]);
        this.mDirtyFlags = -1;
        // Clears the tag that mapBindings used to identify the root.
        this.rootLayout.setTag(null);
        // Tags the root with this binding, so it can be found again from that view.
        setRootTag(view);
        // Requests the first binding pass.
        invalidateAll();
    }
}
