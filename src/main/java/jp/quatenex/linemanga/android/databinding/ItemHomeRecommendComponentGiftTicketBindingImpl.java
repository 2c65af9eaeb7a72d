/*
 * Concrete gift-ticket binding that maps nine slots of the inflated tree. It copies a GiftTicket's
 * title into the TextView and its list into the RecyclerView. setTicket raises flag 0x1 and
 * invalidateAll replaces the flags with 0x2; no child binding is observed, so onFieldChange always
 * returns false. executeBindings takes and clears the flags under the lock on this and writes both
 * views when either bit was set.
 */
package jp.quatenex.linemanga.android.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiifBindingAdapterKt;

public class ItemHomeRecommendComponentGiftTicketBindingImpl extends ItemHomeRecommendComponentGiftTicketBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding tag, mapped by id to slots 3 through 8; slots 1 and 2, the title
        // and the list, are found by tag, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.guideline_header_start, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.guideline_header_end, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.title_icon, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.more_button, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.debug_section_type, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.more_button_touch_area, 8);
    }

    public ItemHomeRecommendComponentGiftTicketBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // No include table, since this row has no included layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ItemHomeRecommendComponentGiftTicketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 8, the more_button_touch_area view, is passed as view, following the base
        // constructor's argument order.
        super(root
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[1]
            , bindingComponent
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // type checks of the mapped views that have no field
        TextView debugSectionType = (TextView) bindings[7];
        Guideline guidelineHeaderEnd = (Guideline) bindings[4];
        Guideline guidelineHeaderStart = (Guideline) bindings[3];
        ImageView moreButton = (ImageView) bindings[6];
        ImageView titleIcon = (ImageView) bindings[5];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The tags used to find slots 1 and 2 are cleared once mapping is done.
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Starts with everything dirty so the first pass writes the views, with nulls if no ticket
        // is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough, because the 0x3 test in executeBindings includes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // No child binding exists, so only this binding's flags decide.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46 is the id of the bound item variable
        if (46 == variableId) {
            setTicket((HomeRecommendComponentItem.GiftTicket) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTicket(@Nullable HomeRecommendComponentItem.GiftTicket Ticket) {
        this.mTicket = Ticket;
        synchronized(this) {
            // OR keeps earlier bits until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change is ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear in one locked step, so a setter running during the pass marks the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleViewText = null;
        java.util.List recyclerViewList = null;
        HomeRecommendComponentItem.GiftTicket ticket = mTicket;

        // Mask 0x3 covers both bits, so any set flag rebinds; a null ticket writes a null title
        // and a null list.
        if ((dirtyFlags & 0x3L) != 0) {
                if (ticket != null) {
                    titleViewText = ticket.getTitle();
                    recyclerViewList = ticket.getList();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DiifBindingAdapterKt.bindDiffItems(this.recyclerView, recyclerViewList);
            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // one.
            TextViewBindingAdapter.setText(this.titleView, titleViewText);
        }
    }
    // dirty flags: 0x1L ticket, 0x2L invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
