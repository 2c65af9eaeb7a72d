/*
 * Turns the four header inputs into text, visibility and bottom padding on the popup header's
 * views. Setters and setVariable record what changed as bits in mDirtyFlags (0x1 title, 0x4
 * description, 0x8 subtitle, 0x10 held coins, 0x20 full invalidation) and request a rebind.
 * executeBindings snapshots and clears that word under the lock, recomputes only the values whose
 * inputs are dirty, and writes only those views. While computing, it ORs extra bits into its local
 * copy to carry results to later steps, such as 0x200 for an empty description and 0x80 for a
 * present coin count. Because 0x20 is in every mask, the first pass after construction sets all
 * views.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.EllipsizingTextView;
import jp.quatenex.linemanga.android.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class PeriodicPurchaseConfirmHeaderBindingImpl extends PeriodicPurchaseConfirmHeaderBinding  {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only comment_btn is listed by id; slots 1 to 5 are filled by mapBindings without an
        // entry here.
        sViewsWithIds.put(R.id.comment_btn, 6);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public PeriodicPurchaseConfirmHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root ConstraintLayout, 1 title, 2 subtitle row, 3 subtitle text, 4
        // description, 5 held coins, 6 comment button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private PeriodicPurchaseConfirmHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 feeds both bottomLayout and commentBtn.
        super(bindingComponent, root
            , (TextView) bindings[4]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (EllipsizingTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clears the tag on each view that mapBindings located, now that the slots are filled.
        this.descriptionView.setTag(null);
        this.subtitleLayout.setTag(null);
        this.holdCoinsView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        this.headerTitleView.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x20 so the first executeBindings computes every value.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged; a value of the
        // wrong type throws ClassCastException at the cast.
        if (88 == variableId) {
            setHeaderTitle((String) variable);
        }
        else if (85 == variableId) {
            // accepted as a String, but not bound to any view
            String ignored = (String) variable;
        }
        else if (21 == variableId) {
            setDescription((String) variable);
        }
        else if (20 == variableId) {
            setSubtitle((String) variable);
        }
        else if (16 == variableId) {
            setHoldCoins((Integer) variable);
        }
        else {
            // Unknown ids return false so the caller can tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setHoldCoins(@Nullable Integer HoldCoins) {
        // Stores first, then sets bit 0x10 under the lock, then notifies property 16 and schedules
        // a rebind, so the pass that runs sees the new value.
        this.mHoldCoins = HoldCoins;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public final void setSubtitle(@Nullable String Subtitle) {
        // Bit 0x8 drives only the subtitle row's visibility and the subtitle text.
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public final void setDescription(@Nullable String Description) {
        // Bit 0x4 affects the description view and also the root padding, which depends on the
        // description being empty.
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public final void setHeaderTitle(@Nullable String HeaderTitle) {
        // Bit 0x1 touches only the title view.
        this.mHeaderTitle = HeaderTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear in one locked step: a setter running during this pass sets its
            // bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read after the lock is released, so a value set between the snapshot and here
        // is applied now and again on the next pass.
        String headerTitle = mHeaderTitle;
        String description = mDescription;
        String subtitle = mSubtitle;
        Integer holdCoins = mHoldCoins;

        // header title: dirty bits 0x1 (headerTitle) and 0x20 (invalidate all)
        long headerTitleDirty = dirtyFlags & 0x21L;
        boolean bottomPadded = false;
        int headerTitleVisibility;
        if (headerTitleDirty != 0) {
            // Only null hides the title; for example "" still gives VISIBLE with empty text.
            boolean hasHeaderTitle = headerTitle != null;
            if (headerTitleDirty != 0) {
                dirtyFlags |= hasHeaderTitle ? 0x200000L : 0x100000L;
            }
            headerTitleVisibility = hasHeaderTitle ? View.VISIBLE : View.GONE;
        } else {
            // This placeholder is never written, because the apply step uses the same 0x21 mask.
            headerTitleVisibility = 0;
        }

        // 0x34 is description (0x4) plus held coins (0x10) plus all (0x20); description emptiness
        // feeds both the description itself and the root padding, which also depends on the coin
        // count.
        long descriptionOrHoldCoinsDirty = dirtyFlags & 0x34L;
        boolean noDescription;
        int descriptionVisibility;
        if (descriptionOrHoldCoinsDirty != 0) {
            // isEmpty is true for both null and "".
            noDescription = StringUtils.isEmpty(description);
            if (descriptionOrHoldCoinsDirty != 0) {
                if (noDescription) {
                        // 0x200 carries "description empty" down to the noHoldCoins test.
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // Narrower mask 0x24: the description's own visibility ignores coin changes.
            long descriptionDirty = dirtyFlags & 0x24L;
            if (descriptionDirty != 0) {
                boolean hasDescription = StringUtils.isNotEmpty(description);
                if (descriptionDirty != 0) {
                    dirtyFlags |= hasDescription ? 0x80000L : 0x40000L;
                }
                descriptionVisibility = hasDescription ? View.VISIBLE : View.GONE;
            } else {
                descriptionVisibility = 0;
            }
        } else {
            descriptionVisibility = 0;
            // These defaults apply only when neither description nor coins are dirty, and then the
            // padding step below is skipped as well.
            noDescription = false;
        }

        // 0x28 is subtitle (0x8) plus all (0x20).
        long subtitleDirty = dirtyFlags & 0x28L;
        int subtitleLayoutVisibility;
        if (subtitleDirty != 0) {
            // Null hides the whole subtitle row, while "" keeps it visible with empty text.
            boolean hasSubtitle = subtitle != null;
            if (subtitleDirty != 0) {
                dirtyFlags |= hasSubtitle ? 0x800L : 0x400L;
            }
            subtitleLayoutVisibility = hasSubtitle ? View.VISIBLE : View.GONE;
        } else {
            subtitleLayoutVisibility = 0;
        }

        // 0x30 is held coins (0x10) plus all (0x20).
        long holdCoinsDirty = dirtyFlags & 0x30L;
        float layoutBottomPadding = 0.0F;
        boolean hasHoldCoins;
        float descriptionBottomPadding;
        int holdCoinsVisibility;
        if (holdCoinsDirty != 0) {
            hasHoldCoins = holdCoins != null;
            if (holdCoinsDirty != 0) {
                if (hasHoldCoins) {
                        // 0x80 tells the next step to build the coin text.
                        dirtyFlags |= 0x80L | 0x8000L | 0x20000L;
                }
                else {
                        dirtyFlags |= 0x40L | 0x4000L | 0x10000L;
                }
            }
            // For example, holdCoins 5 picks the already_read_no_bottom_padding dimension for the
            // description, and null picks already_read_bottom_padding.
            descriptionBottomPadding = descriptionView.getResources()
                    .getDimension(hasHoldCoins ? R.dimen.charge_confirm_popup_header_already_read_no_bottom_padding
                    : R.dimen.charge_confirm_popup_header_already_read_bottom_padding);
            holdCoinsVisibility = hasHoldCoins ? View.VISIBLE : View.GONE;
        } else {
            holdCoinsVisibility = 0;
            // These defaults are never applied: every write that uses them is guarded by the same
            // 0x30 mask.
            hasHoldCoins = false;
            descriptionBottomPadding = 0.0F;
        }

        boolean noHoldCoins;
        String holdCoinsText;
        // Runs when the description is empty (0x200) or a coin count is present (0x80).
        if ((dirtyFlags & 0x280L) != 0) {
            // True only for an empty description together with a null count: description "" with
            // holdCoins null gives true, and description "" with holdCoins 3 gives false.
            noHoldCoins = (dirtyFlags & 0x200L) != 0 && holdCoins == null;
            if ((dirtyFlags & 0x80L) != 0) {
                // 0x80 is set only when holdCoins is non-null, so safeUnbox gets a real number;
                // that number is formatted by Utils.formatNumber and passed as the argument of
                // periodic_purchase_popup_hold_coin.
                String formattedHoldCoins = Utils.formatNumber(ViewDataBinding.safeUnbox(holdCoins));
                holdCoinsText = holdCoinsView.getResources().getString(R.string.periodic_purchase_popup_hold_coin, formattedHoldCoins);
            } else {
                holdCoinsText = null;
            }
        } else {
            noHoldCoins = false;
            holdCoinsText = null;
        }
        // A missing count writes an empty label, which clears any earlier text; the null branch is
        // never written.
        String holdCoinsLabel = (dirtyFlags & 0x30L) != 0 ? (hasHoldCoins ? holdCoinsText : "") : null;

        long layoutPaddingDirty = dirtyFlags & 0x34L;
        if (layoutPaddingDirty != 0) {
            // the layout keeps its bottom padding only when neither description nor hold coins are shown
            if (noDescription) {
                // bottomPadded stays false unless the description is empty: "" with holdCoins null
                // picks layout_bottom_padding, and any shown description or coin count picks
                // layout_bottom_no_padding.
                bottomPadded = noHoldCoins;
            }
            if (layoutPaddingDirty != 0) {
                dirtyFlags |= bottomPadded ? 0x2000L : 0x1000L;
            }
            layoutBottomPadding = mboundView0.getResources()
                    .getDimension(bottomPadded ? R.dimen.charge_confirm_popup_header_layout_bottom_padding
                    : R.dimen.charge_confirm_popup_header_layout_bottom_no_padding);
        }

        // Each apply block reuses its compute mask, so a view is written only when one of its
        // inputs changed or everything was invalidated.
        if ((dirtyFlags & 0x30L) != 0) {
            ViewBindingAdapter.setPaddingBottom(this.descriptionView, descriptionBottomPadding);
            TextViewBindingAdapter.setText(this.holdCoinsView, holdCoinsLabel);
            this.holdCoinsView.setVisibility(holdCoinsVisibility);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Description padding (0x30) and description text (0x24) sit in separate blocks, so a
            // coin change re-pads the description without resetting its text.
            TextViewBindingAdapter.setText(this.descriptionView, description);
            this.descriptionView.setVisibility(descriptionVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.subtitleLayout.setVisibility(subtitleLayoutVisibility);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Root padding is rewritten on description or coin changes, because it depends on
            // both.
            ViewBindingAdapter.setPaddingBottom(this.mboundView0, layoutBottomPadding);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.headerTitleView, headerTitle);
            this.headerTitleView.setVisibility(headerTitleVisibility);
        }
    }

    /**
     * All bits are set only until the constructor's invalidateAll narrows the value to 0x20.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
