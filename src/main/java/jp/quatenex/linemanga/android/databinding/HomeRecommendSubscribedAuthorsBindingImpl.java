/*
 * Fills the section's title and recycler view from the bound SubscribedAuthor item.
 * setSubscribedAuthor stores the item, sets bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings takes and clears the flags under the lock. When either bit is set,
 * it reads the title and list from the item and hands them to the text adapter and the diff-list
 * adapter.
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

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiifBindingAdapterKt;

public class HomeRecommendSubscribedAuthorsBindingImpl extends HomeRecommendSubscribedAuthorsBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.debug_section_type, 3);
    }

    /**
     * Bit 0x1 means the item was replaced. Bit 0x2 means a full invalidation.
     */
    public long mDirtyFlags;

    public HomeRecommendSubscribedAuthorsBindingImpl(DataBindingComponent bindingComponent, View root,
            RecyclerView recyclerView, TextView titleView) {
        super(bindingComponent, root, recyclerView, titleView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 outright, dropping a pending 0x1. The 0x3 mask in executeBindings still
            // covers it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 46 is accepted. Any other id returns false and nothing is stored.
        if (46 == variableId) {
            setSubscribedAuthor((HomeRecommendComponentItem.SubscribedAuthor) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setSubscribedAuthor(@Nullable HomeRecommendComponentItem.SubscribedAuthor subscribedAuthor) {
        this.subscribedAuthor = subscribedAuthor;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property 46 are notified before the rebind is requested.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears in one locked step, so a setter running during binding leaves its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeRecommendComponentItem.SubscribedAuthor subscribedAuthor = this.subscribedAuthor;
        java.lang.String subscribedAuthorTitle = null;
        List subscribedAuthorList = null;

        // For example, after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, so the views
        // are rebound even with no item set.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null item leaves the title and list null, and both nulls are still passed to the
            // adapters below.
            if (subscribedAuthor != null) {
                // read subscribedAuthor.title
                subscribedAuthorTitle = subscribedAuthor.getTitle();
                // read subscribedAuthor.list
                subscribedAuthorList = subscribedAuthor.getList();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The diff adapter receives the raw List, or null.
            DiifBindingAdapterKt.bindDiffItems(this.recyclerView, subscribedAuthorList);
            TextViewBindingAdapter.setText(this.titleView, subscribedAuthorTitle);
        }
    }

}
