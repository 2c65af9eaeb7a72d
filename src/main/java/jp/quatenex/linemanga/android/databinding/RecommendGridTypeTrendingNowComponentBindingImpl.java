/*
 * Keeps a trending-now recommend grid row in step with its title text and its nested arrange
 * button binding. setTitle stores the string, marks a dirty bit and requests a rebind.
 * executeBindings then takes and clears the bits under the instance lock, rewrites the title only
 * when the title or invalidate-all bit is set, and always flushes the nested binding.
 * hasPendingBindings, invalidateAll and setLifecycleOwner also pass through to the arrange button,
 * so the two bindings stay paired.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class RecommendGridTypeTrendingNowComponentBindingImpl extends RecommendGridTypeTrendingNowComponentBinding {

    /**
     * Records one included layout, the arrange button, under the view at index 0 with its binding
     * in slot 2.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Dirty bits, guarded by this instance's lock: 0x1 means the arrange button changed, 0x2 the
     * title was set, 0x4 invalidateAll ran.
     */
    public long mDirtyFlags;

    static {
        // Nine slots hold indexes up to 8, the highest used below.
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(0,
                new String[]{"recommend_home_arrange_button"},
                new int[]{2},
                new int[]{jp.quatenex.linemanga.android.R.layout.recommend_home_arrange_button});
        sIncludes = includes;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.guideline_header_start, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.guideline_header_end, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.more_button, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.debug_section_type, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.more_button_touch_area, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.list, 8);
    }

    /**
     * Sets bit 0x2, so the next pass sees 0x2 & 0x6 = 0x2 and writes the text. Property id 11 is
     * the same id that setVariable accepts.
     */
    @Override
    public final void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Copying and zeroing the flags in one locked step means a setTitle racing with this pass
     * re-marks its bit for the next pass. The 0x6 mask skips 0x1, so an arrange button change
     * alone leaves the title untouched while the nested binding is still refreshed.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.mTitle;

        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
        executeBindingsOn(arrangeButton);
    }

    /**
     * Work is pending if any bit here is set or the nested arrange button still has pending
     * bindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (arrangeButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns 0x4, which the 0x6 mask accepts, so the title is rewritten; the nested binding is
     * invalidated too.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        arrangeButton.invalidateAll();
        requestRebind();
    }

    /**
     * Only local field 0, the arrange button, is routed; any other id returns false and no rebind
     * follows.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeArrangeButton((RecommendHomeArrangeButtonBinding) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Field id 0 sets bit 0x1 and returns true; other field ids return false.
     */
    private boolean onChangeArrangeButton(RecommendHomeArrangeButtonBinding ArrangeButton, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        arrangeButton.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only variable id 11 is accepted and cast to String; any other id returns false and changes
     * nothing.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            setTitle((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public RecommendGridTypeTrendingNowComponentBindingImpl(DataBindingComponent bindingComponent, View root,
            RecommendHomeArrangeButtonBinding arrangeButton, RecyclerView list, View headerView, TextView titleText) {
        super(bindingComponent, root, arrangeButton, list, headerView, titleText);
    }

}
