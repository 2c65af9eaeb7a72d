/*
 * Binds a personal recommendation item to its layout by copying the item's title into the included
 * section header and passing its list to the recycler view. Changes are tracked as bits in
 * mDirtyFlags: 0x2 when the item is replaced, 0x1 when the header reports a change and 0x4 on full
 * invalidation. executeBindings consumes the bits under the lock and refreshes title and list only
 * for 0x2 or 0x4. Every call that changes state is forwarded to the header binding, and the
 * header's own bindings are executed on each pass.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiifBindingAdapterKt;

public class ItemHomeRecommendComponentPersonalRecommendBindingImpl extends ItemHomeRecommendComponentPersonalRecommendBinding {

    /**
     * A three-view table with a single include: the root (view 0) hosts the section header layout,
     * whose binding occupies slot 2.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"recommend_home_section_header_default"},
            new int[] {2},
            new int[] {jp.quatenex.linemanga.android.R.layout.recommend_home_section_header_default});
    }

    public ItemHomeRecommendComponentPersonalRecommendBindingImpl(DataBindingComponent bindingComponent, View root,
            RecommendHomeSectionHeaderDefaultBinding sectionHeader, RecyclerView recyclerView) {
        super(bindingComponent, root, sectionHeader, recyclerView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites the bits with 0x4 rather than adding to them; the 0x6 test in
                // executeBindings then rebinds title and list.
                mDirtyFlags = 0x4L;
        }
        // Cascades the invalidation into the included header layout.
        sectionHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when either this binding or the header still needs a pass.
        if (sectionHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 46; for any other id nothing changes and false is returned.
        if (46 == variableId) {
            setPersonalRecommend((HomeRecommendComponentItem.PersonalRecommend) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setPersonalRecommend(@Nullable HomeRecommendComponentItem.PersonalRecommend PersonalRecommend) {
        // The field is written before the bit is set, so a pass triggered by requestRebind sees
        // the new value.
        this.mPersonalRecommend = PersonalRecommend;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included header binding, is watched here.
        if (localFieldId != 0) {
            return false;
        }
        RecommendHomeSectionHeaderDefaultBinding changedHeader = (RecommendHomeSectionHeaderDefaultBinding) object;
        // Header field 0 sets bit 0x1 and returns true; other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sectionHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under one lock, so a concurrent setter's bit is kept for a
            // later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = null;
        HomeRecommendComponentItem.PersonalRecommend personalRecommend = mPersonalRecommend;
        List list = null;

        // 0x6 selects the item bit 0x2 and the invalidate bit 0x4. For example, flags 0x3 (header
        // plus item) give 0x3 & 0x6 = 0x2, so the values are re-read; flags 0x1 alone give 0, so
        // they are not.
        if ((dirtyFlags & 0x6L) != 0) {
                // With no item, null title and list are applied, clearing the previous content.
                if (personalRecommend != null) {
                    // read personalRecommend.title
                    title = personalRecommend.getTitle();
                    // read personalRecommend.list
                    list = personalRecommend.getList();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.sectionHeader.setTitle(title);
            DiifBindingAdapterKt.bindDiffItems(this.recyclerView, list);
        }
        // The header's pending bindings are executed on every pass.
        executeBindingsOn(sectionHeader);
    }
    // dirty flags: 0x1 section header changed, 0x2 personalRecommend changed, 0x4 invalidate all
    public long mDirtyFlags;
}
