/*
 * Keeps a personal periodic recommendation item in sync with its layout: its title flows into the
 * included section header, and its list flows to the recycler view. The setter and header change
 * callbacks OR bits into mDirtyFlags and request a rebind. executeBindings snapshots and clears
 * those bits under the lock, re-reads the item only when the item bit or the full-invalidate bit
 * is set, and always executes the header's bindings. Invalidation, pending checks and the
 * lifecycle owner are forwarded to the header binding, so the two stay in step.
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

public class ItemHomeRecommendComponentPersonalPeriodicRecommendBindingImpl extends ItemHomeRecommendComponentPersonalPeriodicRecommendBinding {

    /**
     * One included layout in a three-view table: the root (view 0) includes the section header
     * layout, bound at slot 2.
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

    public ItemHomeRecommendComponentPersonalPeriodicRecommendBindingImpl(DataBindingComponent bindingComponent, View root,
            RecommendHomeSectionHeaderDefaultBinding sectionHeader, RecyclerView recyclerView) {
        super(bindingComponent, root, sectionHeader, recyclerView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4, which executeBindings treats, through its 0x6 mask,
                // as "rebind everything".
                mDirtyFlags = 0x4L;
        }
        // Invalidating the header as well makes a full refresh cover the included layout.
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
        // Pending work in the included header counts as pending for this binding too.
        if (sectionHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 46 is the only variable this layout accepts; any other id returns false, so the
        // caller can tell the variable is not used here.
        if (46 == variableId) {
            setPersonalPeriodicRecommend((HomeRecommendComponentItem.PersonalPeriodicRecommend) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setPersonalPeriodicRecommend(@Nullable HomeRecommendComponentItem.PersonalPeriodicRecommend PersonalPeriodicRecommend) {
        // The item is stored first; the dirty bit then makes executeBindings pick it up.
        // notifyPropertyChanged tells observers of id 46, and requestRebind schedules the pass.
        this.mPersonalPeriodicRecommend = PersonalPeriodicRecommend;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included header binding, the only child this binding observes.
        if (localFieldId != 0) {
            return false;
        }
        RecommendHomeSectionHeaderDefaultBinding changedHeader = (RecommendHomeSectionHeaderDefaultBinding) object;
        // A change to the header's field 0 sets bit 0x1 and reports it as handled; other field ids
        // are ignored.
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
            // The flags are read and reset inside one lock, so a setter call during execution sets
            // new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = null;
        HomeRecommendComponentItem.PersonalPeriodicRecommend personalPeriodicRecommend = mPersonalPeriodicRecommend;
        List list = null;

        // The check is on 0x6, the item bit 0x2 plus the invalidate bit 0x4. For example, flags
        // 0x4 after invalidateAll give 0x4 & 0x6 = 0x4, so the values are read; flags 0x1 give 0,
        // so the item is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
                // A null item leaves title and list null, and those nulls are still applied below.
                if (personalPeriodicRecommend != null) {
                    // read personalPeriodicRecommend.title
                    title = personalPeriodicRecommend.getTitle();
                    // read personalPeriodicRecommend.list
                    list = personalPeriodicRecommend.getList();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.sectionHeader.setTitle(title);
            DiifBindingAdapterKt.bindDiffItems(this.recyclerView, list);
        }
        // Runs any pending header bindings on every pass, whichever bits were set.
        executeBindingsOn(sectionHeader);
    }
    // dirty flags: 0x1 section header changed, 0x2 personalPeriodicRecommend changed, 0x4 invalidate all
    public long mDirtyFlags;
}
