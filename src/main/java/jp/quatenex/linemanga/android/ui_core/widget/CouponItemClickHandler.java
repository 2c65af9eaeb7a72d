/*
 * Forwards a click on a coupon selector row to the row's holder callback, choosing the holder type
 * by kind: 0 means a percent coupon row, and any other value means a no-use-coupon row. The
 * argument to invoke is ignored and Unit is returned.
 */
package jp.quatenex.linemanga.android.ui_core.widget;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CouponItemClickHandler implements Function1 {
    public final int kind;
    public final CouponSelector.CouponSelectorItem item;
    public final RecyclerView.ViewHolder holder;

    public CouponItemClickHandler(RecyclerView.ViewHolder holder, CouponSelector.CouponSelectorItem item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Holder and item are cast to the types kind selects, so a mismatched pair throws
        // ClassCastException when the click is handled.
        switch (this.kind) {
            case 0:
                CouponSelector.CouponSelectorAdapter.CouponPercentItemViewHolder couponPercentItemViewHolder = (CouponSelector.CouponSelectorAdapter.CouponPercentItemViewHolder) this.holder;
                couponPercentItemViewHolder.getOnItemClick().invoke((CouponSelector.CouponSelectorItem.CouponPercentItem) this.item);
                return Unit.INSTANCE;
            default:
                CouponSelector.CouponSelectorAdapter.NoUseCouponItemViewHolder couponUseItemViewHolder = (CouponSelector.CouponSelectorAdapter.NoUseCouponItemViewHolder) this.holder;
                couponUseItemViewHolder.getOnItemClick().invoke((CouponSelector.CouponSelectorItem.NoUseCouponItem) this.item);
                return Unit.INSTANCE;
        }
    }
}
