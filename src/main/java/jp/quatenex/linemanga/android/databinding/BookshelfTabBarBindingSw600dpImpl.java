/*
 * Applies a BookshelfTab selection to the Sw600dp variant of the tab bar layout. Only the tab
 * matching the current value gets the highlighted label color and a visible indicator or
 * background. The dirty-flag protocol matches the default variant: setTab ORs in 0x1,
 * invalidateAll resets to 0x2, and executeBindings snapshots and clears the flags under the lock
 * before writing all eight properties together. The view map differs: it has 24 slots, and two
 * text containers at 10 and 19 shift the later views, so superclass arguments come from different
 * indices.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab;

public class BookshelfTabBarBindingSw600dpImpl extends BookshelfTabBarBinding {

    /**
     * Unbound views take slots 9-23. The two containers take slots 10 and 19, which shifts the
     * other slots compared with the default layout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bit 0x1 marks a tab change and 0x2 a full invalidation. The starting -1 is overwritten with
     * 0x2 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.read_history_layout, 9);
        sViewsWithIds.put(R.id.read_history_text_container, 10);
        sViewsWithIds.put(R.id.read_subscription_boundary, 11);
        sViewsWithIds.put(R.id.subscription_layout, 12);
        sViewsWithIds.put(R.id.new_count_badge, 13);
        sViewsWithIds.put(R.id.subscription_mygift_boundary, 14);
        sViewsWithIds.put(R.id.my_gift_layout, 15);
        sViewsWithIds.put(R.id.new_badge, 16);
        sViewsWithIds.put(R.id.mygift_purchase_boundary, 17);
        sViewsWithIds.put(R.id.purchase_layout, 18);
        sViewsWithIds.put(R.id.purchase_text_container, 19);
        sViewsWithIds.put(R.id.search_button, 20);
        sViewsWithIds.put(R.id.mymenu_btn, 21);
        sViewsWithIds.put(R.id.edit_mode_button, 22);
        sViewsWithIds.put(R.id.settings_button, 23);
    }

    /**
     * No included layouts exist here, so null is passed in place of an include table.
     */
    public BookshelfTabBarBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 24 must stay one above the highest slot, which is 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    /**
     * Same superclass parameter order as the default variant, but read from shifted slots. For
     * example, the subscription layout comes from 12 instead of 11, and the search button from 20
     * instead of 18. After the tags on the root and bound views are cleared, invalidateAll queues
     * the first pass.
     */
    private BookshelfTabBarBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[15], (TextView) bindings[5], (View) bindings[6], (ImageView) bindings[16], (TextView) bindings[13], (View) bindings[18], (TextView) bindings[7], (View) bindings[8], (View) bindings[9], (TextView) bindings[1], (View) bindings[2], (View) bindings[12], (TextView) bindings[3], (View) bindings[4], (View) bindings[20], (View) bindings[21], (View) bindings[22], (View) bindings[23], (TextView) bindings[13], (View) bindings[9]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tabOneLabel.setTag(null);
        this.tabOneIndicator.setTag(null);
        this.tabThreeLabel.setTag(null);
        this.tabThreeBackground.setTag(null);
        this.tabFourLabel.setTag(null);
        this.tabFourBackground.setTag(null);
        this.tabFiveLabel.setTag(null);
        this.tabFiveIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x2, which the 0x3 mask in executeBindings still catches. As
     * a result, a full recompute follows.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Stays true from a setTab or invalidateAll until executeBindings zeroes the flags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 86 routes to setTab, and every other id returns false without side effects. A
     * non-BookshelfTab argument with id 86 throws ClassCastException at the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (86 == variableId) {
            setTab((BookshelfTab) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * mTab is assigned before the dirty bit so the queued pass sees it. After the bit is set,
     * property 86 is announced to listeners and a rebind is requested. A null tab leaves all four
     * tabs unhighlighted.
     */
    @Override
    public final void setTab(@Nullable BookshelfTab Tab) {
        this.mTab = Tab;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    /**
     * With no observed fields registered, this always reports no change.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshotting and zeroing the flags under the lock lets a concurrent setTab schedule a new
     * pass rather than be cleared by this one.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read of mTab keeps the four comparisons below consistent within the pass.
        BookshelfTab tab = mTab;
        int tabOneLabelTextColor = 0;
        int tabOneIndicatorVisibility = 0;
        int tabThreeLabelTextColor = 0;
        int tabThreeBackgroundVisibility = 0;
        int tabFourLabelTextColor = 0;
        int tabFourBackgroundVisibility = 0;
        int tabFiveLabelTextColor = 0;
        int tabFiveIndicatorVisibility = 0;

        // Only bits 0x1 and 0x2 lead to recomputation; without them the views keep their current
        // state.
        if ((dirtyFlags & 0x3L) != 0) {
                boolean tabReadHistoryBoolean = tab == BookshelfTab.READ_HISTORY;
                boolean tabSubscriptionBoolean = tab == BookshelfTab.SUBSCRIPTION;
                // The name comparison needs the explicit null guard before tab.name(); the ==
                // tests beside it are already null-safe.
                boolean tabGiftTicketBoolean = tab != null && "GIFT_TICKET".equals(tab.name());
                boolean tabPurchaseBoolean = tab == BookshelfTab.PURCHASE;
            if((dirtyFlags & 0x3L) != 0) {
                if(tabReadHistoryBoolean) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tabSubscriptionBoolean) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tabGiftTicketBoolean) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tabPurchaseBoolean) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
            }
                // Example: tab == SUBSCRIPTION sets tabFiveIndicator VISIBLE and tabFiveLabel to
                // manga_text_07, and the other three tabs resolve to GONE and manga_text_02.
                tabFourBackgroundVisibility = ((tabReadHistoryBoolean) ? (View.VISIBLE) : (View.GONE));
                tabFourLabelTextColor = ((tabReadHistoryBoolean) ? (getColorFromResource(tabFourLabel, R.color.manga_text_07)) : (getColorFromResource(tabFourLabel, R.color.manga_text_02)));
                tabFiveLabelTextColor = ((tabSubscriptionBoolean) ? (getColorFromResource(tabFiveLabel, R.color.manga_text_07)) : (getColorFromResource(tabFiveLabel, R.color.manga_text_02)));
                tabFiveIndicatorVisibility = ((tabSubscriptionBoolean) ? (View.VISIBLE) : (View.GONE));
                // Tab one follows GIFT_TICKET, tab three follows PURCHASE and tab four follows
                // READ_HISTORY.
                tabOneIndicatorVisibility = ((tabGiftTicketBoolean) ? (View.VISIBLE) : (View.GONE));
                tabOneLabelTextColor = ((tabGiftTicketBoolean) ? (getColorFromResource(tabOneLabel, R.color.manga_text_07)) : (getColorFromResource(tabOneLabel, R.color.manga_text_02)));
                tabThreeBackgroundVisibility = ((tabPurchaseBoolean) ? (View.VISIBLE) : (View.GONE));
                tabThreeLabelTextColor = ((tabPurchaseBoolean) ? (getColorFromResource(tabThreeLabel, R.color.manga_text_07)) : (getColorFromResource(tabThreeLabel, R.color.manga_text_02)));
        }
        // Every label color and visibility is rewritten on each qualifying pass, whichever tab
        // changed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tabOneLabel.setTextColor(tabOneLabelTextColor);
            this.tabOneIndicator.setVisibility(tabOneIndicatorVisibility);
            this.tabThreeLabel.setTextColor(tabThreeLabelTextColor);
            this.tabThreeBackground.setVisibility(tabThreeBackgroundVisibility);
            this.tabFourLabel.setTextColor(tabFourLabelTextColor);
            this.tabFourBackground.setVisibility(tabFourBackgroundVisibility);
            this.tabFiveLabel.setTextColor(tabFiveLabelTextColor);
            this.tabFiveIndicator.setVisibility(tabFiveIndicatorVisibility);
        }
    }
}
