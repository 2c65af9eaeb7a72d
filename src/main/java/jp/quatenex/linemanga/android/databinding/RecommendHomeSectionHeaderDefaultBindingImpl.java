/*
 * Pushes the section header title into its TextView. setTitle stores the string, sets dirty bit
 * 0x1, notifies listeners of property 53 and requests a rebind. executeBindings takes and clears
 * the bits under the lock, then calls setText when the title bit or the invalidate-all bit 0x2 is
 * present.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class RecommendHomeSectionHeaderDefaultBindingImpl extends RecommendHomeSectionHeaderDefaultBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 means the title changed and 0x2 means invalidateAll ran; both are guarded by this
     * instance's lock.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_header_start, 2);
        sViewsWithIds.put(R.id.guideline_header_end, 3);
        sViewsWithIds.put(R.id.more_button, 4);
        sViewsWithIds.put(R.id.more_button_touch_area, 5);
        sViewsWithIds.put(R.id.debug_section_type, 6);
    }

    @Override
    public final void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    /**
     * Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero. So the current
     * title, possibly null, is written even if setTitle never ran.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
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
     * Assigns 0x2 instead of OR-ing it, which drops a pending title bit; the 0x3 mask covers both,
     * so the title is still written.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only id 53 is accepted and cast to String; other ids return false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (53 == variableId) {
            setTitle((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public RecommendHomeSectionHeaderDefaultBindingImpl(DataBindingComponent bindingComponent, View root,
            View headerDivider, TextView titleText) {
        super(bindingComponent, root, headerDivider, titleText);
    }

}
