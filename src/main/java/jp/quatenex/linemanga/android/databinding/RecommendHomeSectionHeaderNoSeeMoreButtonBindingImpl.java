/*
 * Concrete binding for the no-see-more header, which binds no data; executeBindings only clears
 * the dirty flags. invalidateAll sets bit 0x1 and requests a rebind, so hasPendingBindings is true
 * until that pass runs. setVariable reports success for any id without storing anything.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class RecommendHomeSectionHeaderNoSeeMoreButtonBindingImpl extends RecommendHomeSectionHeaderNoSeeMoreButtonBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Maps five view ids, including title, to slots 1 through 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_header_start, 1);
        sViewsWithIds.put(R.id.guideline_header_end, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.more_button_touch_area, 4);
        sViewsWithIds.put(R.id.debug_section_type, 5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag stays 0x1 until executeBindings resets it to 0.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public RecommendHomeSectionHeaderNoSeeMoreButtonBindingImpl(DataBindingComponent bindingComponent, View root,
            View headerDivider, TextView titleText) {
        super(bindingComponent, root, headerDivider, titleText);
    }

}
