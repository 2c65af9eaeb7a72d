/*
 * Binds the bookshelf tab bar layout to a BookshelfTab value. The label of the matching tab gets
 * one text color and its indicator or background is shown; with a null or unmatched tab, no tab is
 * highlighted. setTab stores the value, ORs in dirty bit 0x1 and requests a rebind, and
 * invalidateAll resets the flags to 0x2. executeBindings later takes and clears the flags under
 * the object's lock, then recomputes and writes all eight view properties whenever either low bit
 * is set. The constructor maps the inflated tree into a 22-slot array and passes the slots to the
 * superclass fields.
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

public class BookshelfTabBarBindingImpl extends BookshelfTabBarBinding {

    /**
     * Maps view ids that carry no expressions to their slots in the bindings array. Slots 1-8 hold
     * the bound views, and these fill 9-21.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Pending-change bits: 0x1 means a new tab and 0x2 a full invalidation. The initial -1 has
     * every bit set, but the constructor's invalidateAll replaces it with 0x2 before any pass can
     * run.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.read_history_layout, 9);
        sViewsWithIds.put(R.id.read_subscription_boundary, 10);
        sViewsWithIds.put(R.id.subscription_layout, 11);
        sViewsWithIds.put(R.id.new_count_badge, 12);
        sViewsWithIds.put(R.id.subscription_mygift_boundary, 13);
        sViewsWithIds.put(R.id.my_gift_layout, 14);
        sViewsWithIds.put(R.id.new_badge, 15);
        sViewsWithIds.put(R.id.mygift_purchase_boundary, 16);
        sViewsWithIds.put(R.id.purchase_layout, 17);
        sViewsWithIds.put(R.id.search_button, 18);
        sViewsWithIds.put(R.id.mymenu_btn, 19);
        sViewsWithIds.put(R.id.edit_mode_button, 20);
        sViewsWithIds.put(R.id.settings_button, 21);
    }

    /**
     * Null is passed for included layouts because this layout maps none; only tagged views and the
     * ids above fill the array.
     */
    public BookshelfTabBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 22 must stay one above the highest slot, which is 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    /**
     * Each slot is cast to the type of the superclass parameter at that position, and slot 0 is
     * the root ConstraintLayout. Clearing the tags on the root and the eight bound views drops the
     * tag values they were inflated with. invalidateAll then schedules the first binding pass.
     */
    private BookshelfTabBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[14], (TextView) bindings[5], (View) bindings[6], (ImageView) bindings[15], (TextView) bindings[12], (View) bindings[17], (TextView) bindings[7], (View) bindings[8], (View) bindings[9], (TextView) bindings[1], (View) bindings[2], (View) bindings[11], (TextView) bindings[3], (View) bindings[4], (View) bindings[18], (View) bindings[19], (View) bindings[20], (View) bindings[21], (TextView) bindings[12], (View) bindings[9]);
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
     * Assigns rather than ORs, so a pending 0x1 is absorbed into one full rebind. 0x2 still falls
     * inside the 0x3 mask that executeBindings tests.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. Because executeBindings zeroes the flags, this returns
     * false after a pass until setTab or invalidateAll runs again.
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
     * Only variable id 86, the same id setTab notifies with, is accepted. Any other id returns
     * false and changes nothing. A value that is not a BookshelfTab fails the cast for id 86 with
     * ClassCastException.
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
     * The field is written before bit 0x1 is set, so the next pass reads the new tab. Null is
     * accepted: every label then takes manga_text_02 and every indicator and background becomes
     * GONE.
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
     * No observable fields are registered, so field changes never mark this binding dirty.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and cleared inside the lock. A setTab arriving mid-pass therefore sets
     * a fresh bit and causes another pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mTab is read once so that all eight derived values in this pass come from the same tab.
        BookshelfTab tab = mTab;
        // These zero defaults reach the views only under the same 0x3 test that reassigns every
        // one of them first.
        int tabOneLabelTextColor = 0;
        int tabOneIndicatorVisibility = 0;
        int tabThreeLabelTextColor = 0;
        int tabThreeBackgroundVisibility = 0;
        int tabFourLabelTextColor = 0;
        int tabFourBackgroundVisibility = 0;
        int tabFiveLabelTextColor = 0;
        int tabFiveIndicatorVisibility = 0;

        // Recomputes when bit 0x1 (new tab) or 0x2 (invalidate) is set; with neither bit set, no
        // view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
                boolean tabReadHistoryBoolean = tab == BookshelfTab.READ_HISTORY;
                boolean tabSubscriptionBoolean = tab == BookshelfTab.SUBSCRIPTION;
                // This test compares the constant's name, so null is checked before name() is
                // called; the other three use reference equality, which is null-safe.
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
                // READ_HISTORY maps to tab four. For tab == READ_HISTORY, tabFourBackground is
                // VISIBLE and tabFourLabel uses manga_text_07, while tabs one, three and five get
                // GONE and manga_text_02. Each color is resolved against the label view it will be
                // set on.
                tabFourBackgroundVisibility = ((tabReadHistoryBoolean) ? (View.VISIBLE) : (View.GONE));
                tabFourLabelTextColor = ((tabReadHistoryBoolean) ? (getColorFromResource(tabFourLabel, R.color.manga_text_07)) : (getColorFromResource(tabFourLabel, R.color.manga_text_02)));
                tabFiveLabelTextColor = ((tabSubscriptionBoolean) ? (getColorFromResource(tabFiveLabel, R.color.manga_text_07)) : (getColorFromResource(tabFiveLabel, R.color.manga_text_02)));
                tabFiveIndicatorVisibility = ((tabSubscriptionBoolean) ? (View.VISIBLE) : (View.GONE));
                // GIFT_TICKET maps to tab one, PURCHASE to tab three and SUBSCRIPTION (above) to
                // tab five.
                tabOneIndicatorVisibility = ((tabGiftTicketBoolean) ? (View.VISIBLE) : (View.GONE));
                tabOneLabelTextColor = ((tabGiftTicketBoolean) ? (getColorFromResource(tabOneLabel, R.color.manga_text_07)) : (getColorFromResource(tabOneLabel, R.color.manga_text_02)));
                tabThreeBackgroundVisibility = ((tabPurchaseBoolean) ? (View.VISIBLE) : (View.GONE));
                tabThreeLabelTextColor = ((tabPurchaseBoolean) ? (getColorFromResource(tabThreeLabel, R.color.manga_text_07)) : (getColorFromResource(tabThreeLabel, R.color.manga_text_02)));
        }
        // All eight properties are written under one mask. Every rebind therefore refreshes every
        // tab, not only the previously and newly selected ones.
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
