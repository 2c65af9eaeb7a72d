/*
 * Binds a periodic-benefit recommendation item to its layout: the item's title goes into the
 * included section header binding, and its list goes to the recycler view. setBenefitRecommend and
 * header change callbacks record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object's lock, then applies only the
 * values the bits cover. The header binding is invalidated, checked for pending work, given the
 * lifecycle owner and executed together with this binding, so its state follows its parent.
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

public class ItemHomeRecommendComponentPeriodicBenefitRecommendBindingImpl extends ItemHomeRecommendComponentPeriodicBenefitRecommendBinding {

    /**
     * Describes the single included layout. The table is sized for three bound views; the root
     * (view 0) includes the section header layout, whose binding is kept at slot 2.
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

    public ItemHomeRecommendComponentPeriodicBenefitRecommendBindingImpl(DataBindingComponent bindingComponent, View root,
            RecommendHomeSectionHeaderDefaultBinding sectionHeader, RecyclerView recyclerView) {
        super(bindingComponent, root, sectionHeader, recyclerView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by the full-invalidate
                // bit 0x4. That bit is inside the 0x6 mask checked in executeBindings, so title
                // and list are both rebound.
                mDirtyFlags = 0x4L;
        }
        // The header is invalidated too, so a full rebind also redraws the included layout.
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
        // Bindings are pending if either this binding or the included header still has dirty
        // state.
        if (sectionHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 46 is the only one this layout accepts; any other id returns false and
        // leaves the binding untouched.
        if (46 == variableId) {
            setBenefitRecommend((HomeRecommendComponentItem.PeriodicBenefitRecommend) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setBenefitRecommend(@Nullable HomeRecommendComponentItem.PeriodicBenefitRecommend BenefitRecommend) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new item.
        this.mBenefitRecommend = BenefitRecommend;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The header binding is the only observed child, at local field 0. Changes from any other
        // local field are rejected.
        if (localFieldId != 0) {
            return false;
        }
        RecommendHomeSectionHeaderDefaultBinding changedHeader = (RecommendHomeSectionHeaderDefaultBinding) object;
        // Only field id 0 of the header marks bit 0x1; other field ids return false and schedule
        // nothing.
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
        // The flags are copied and cleared under the lock, so a change that arrives while bindings
        // run sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = null;
        HomeRecommendComponentItem.PeriodicBenefitRecommend benefitRecommend = mBenefitRecommend;
        List list = null;

        // The mask 0x6 covers the item bit 0x2 and the invalidate bit 0x4. Example: after
        // setBenefitRecommend the flags are 0x2, and 0x2 & 0x6 = 0x2, so title and list are read;
        // after a header-only change the flags are 0x1, and 0x1 & 0x6 = 0, so nothing is re-read.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null item, title and list stay null and are still pushed below, replacing
                // whatever was shown before.
                if (benefitRecommend != null) {
                    // read benefitRecommend.title
                    title = benefitRecommend.getTitle();
                    // read benefitRecommend.list
                    list = benefitRecommend.getList();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.sectionHeader.setTitle(title);
            DiifBindingAdapterKt.bindDiffItems(this.recyclerView, list);
        }
        // The header's own pending bindings run on every pass, whatever the flags held.
        executeBindingsOn(sectionHeader);
    }
    // dirty flags: 0x1 section header changed, 0x2 benefitRecommend changed, 0x4 invalidate all
    public long mDirtyFlags;
}
