/*
 * Concrete quick menu binding with no bound variables; it keeps a one-bit dirty mask only so the
 * data binding rebind cycle can start and finish. invalidateAll raises the bit and requests a
 * rebind, hasPendingBindings reports it, and executeBindings clears it without updating any view.
 * The constructor forwards its views to the abstract parent unchanged.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView;

public class ItemHomeRecommendComponentQuickMenuBindingImpl extends ItemHomeRecommendComponentQuickMenuBinding {

    /**
     * Maps 22 layout view ids to slots 1 to 22, covering the containers, guidelines, icons, menu
     * texts, badges and the bottom border, including views the parent does not expose as fields.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.quick_menu_contents, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.guideline_start, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.guideline_end, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.zero_pass_menu, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.zero_pass_icon, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.zero_pass_menu_text, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.zero_pass_menu_badge_count, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.new_product_menu, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.new_product_icon, 9);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.new_product_menu_text, 10);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.ranking_menu, 11);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.ranking_icon, 12);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.ranking_menu_text, 13);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.gift_ticket_menu, 14);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.gift_ticket_icon, 15);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.gift_ticket_menu_text, 16);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.gift_ticket_menu_badge_count, 17);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coupon_menu, 18);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coupon_menu_icon, 19);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coupon_menu_new_badge, 20);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coupon_menu_text, 21);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.quick_menu_bottom_border, 22);
    }
    /**
     * Same single-bit mask as the other variable-free bindings: set to 1 by invalidateAll and back
     * to 0 by executeBindings, both under the instance lock.
     */
    public long mDirtyFlags;

    public ItemHomeRecommendComponentQuickMenuBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout couponMenu,
            ApngImageView couponMenuNewBadge, ApngImageView giftTicketIcon,
            ConstraintLayout giftTicketMenu, TextView giftTicketMenuBadgeCount,
            ConstraintLayout newProductMenu, View quickMenuBottomBorder,
            ConstraintLayout rankingMenu, ConstraintLayout zeroPassMenu,
            TextView zeroPassMenuBadgeCount) {
        // The parent stores these ten views and looks up the icon and coupon text views by id
        // itself, so they are not passed here.
        super(bindingComponent, root, couponMenu,
                couponMenuNewBadge,
                giftTicketIcon,
                giftTicketMenu,
                giftTicketMenuBadgeCount,
                newProductMenu,
                quickMenuBottomBorder,
                rankingMenu,
                zeroPassMenu,
                zeroPassMenuBadgeCount);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Full invalidation uses bit 1, the only bit this class ever sets.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The lock makes the check see the latest value written by invalidateAll or
            // executeBindings on another thread.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With an observed-field count of 0 no nested change is ever routed here, so this always
        // reports no change.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the mask; there is no view update to perform, so after this the binding
            // reports no pending work.
            mDirtyFlags = 0;
        }
    }
}
