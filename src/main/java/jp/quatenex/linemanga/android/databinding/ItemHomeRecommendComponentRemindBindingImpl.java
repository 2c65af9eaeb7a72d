/*
 * Concrete remind binding that copies the remind item's title into the title view and its list
 * into the recycler view. setRemind stores the item and sets dirty bit 1, invalidateAll sets bit
 * 2, and executeBindings snapshots and clears the mask under the lock, then applies both values if
 * either bit was set. A null remind leads to a null title and a null list being bound.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiifBindingAdapterKt;

public class ItemHomeRecommendComponentRemindBindingImpl extends ItemHomeRecommendComponentRemindBinding {

    /**
     * Only the debug section type view gets an id mapping, at slot 3.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.debug_section_type, 3);
    }
    /**
     * Bit 1 means a new remind item, bit 2 a full invalidation; executeBindings tests both through
     * the mask 0x3.
     */
    public long mDirtyFlags;

    public ItemHomeRecommendComponentRemindBindingImpl(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView,
            TextView title) {
        super(bindingComponent, root, recyclerView,
                title);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigning 2 drops a pending bit 1, but executeBindings treats both bits alike, so no
            // update is lost.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46 is the generated id of the bound remind variable
        if (46 == variableId) {
            // The cast throws ClassCastException if the object for this id is not a Remind; null
            // passes through and clears the item.
            setRemind((HomeRecommendComponentItem.Remind) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setRemind(@Nullable HomeRecommendComponentItem.Remind Remind) {
        this.mRemind = Remind;
        synchronized(this) {
            // OR keeps a pending full invalidation (bit 2) alongside the new bit.
            mDirtyFlags |= 1L;
        }
        // Notifies property listeners of id 46 before scheduling the rebind that will push the new
        // values to the views.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copy-and-clear under the lock: a setRemind that arrives while the views are updated sets
        // a fresh bit and triggers another pass rather than being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String remindTitle = null;
        List remindList = null;
        // Read once into a local, so one pass uses a single item even if setRemind runs
        // concurrently.
        HomeRecommendComponentItem.Remind remind = mRemind;

        // Example: after setRemind only, the mask is 1 and 1 & 3 = 1, so title and list are read;
        // with a mask of 0 the views are left as they are.
        if ((dirtyFlags & 0x3L) != 0) {



                if (remind != null) {
                    // read remind.title
                    remindTitle = remind.getTitle();
                    // read remind.list
                    remindList = remind.getList();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null remind both values are still null here and are passed to the adapters as
            // null.
            DiifBindingAdapterKt.bindDiffItems(this.recyclerView, remindList);
            TextViewBindingAdapter.setText(this.title, remindTitle);
        }
    }
}
