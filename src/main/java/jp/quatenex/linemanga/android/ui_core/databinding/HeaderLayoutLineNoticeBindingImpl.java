/*
 * Concrete binding for the line-notice header that only tracks whether a rebind is pending; no
 * data flows into its views.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.R;

public class HeaderLayoutLineNoticeBindingImpl extends HeaderLayoutLineNoticeBinding {

    /**
     * Assigns binding slots 1 to 5 to the left area, left image, title, right area and under bar
     * ids, in that order.
     */
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.header_left_area, 1);
        VIEWS_WITH_IDS.put(R.id.header_left_image, 2);
        VIEWS_WITH_IDS.put(R.id.header_center_text_title, 3);
        VIEWS_WITH_IDS.put(R.id.header_right_area, 4);
        VIEWS_WITH_IDS.put(R.id.header_under_bar, 5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Sets the flag to 1 under the lock before calling requestRebind, so a pending check made in
     * the meantime sees the binding as dirty.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public HeaderLayoutLineNoticeBindingImpl(DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, TextView textView, ImageView imageView, View view2) {
        super(dataBindingComponent, view, constraintLayout, textView, imageView, view2);
    }

    /**
     * Returns false, so a field change never triggers a rebind; the parent was told to track zero
     * observable fields.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Stores nothing and reports every variable id as accepted.
     */
    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
