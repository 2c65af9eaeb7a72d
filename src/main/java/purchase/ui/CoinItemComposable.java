/*
 * Acts as a two-argument function over a Composer and an Integer that draws one coin list row from
 * values it stores. Every call forwards the same item, states and handler, so a change in any of
 * them needs a new instance.
 */
package purchase.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.BillingItem;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Replays CoinListItem for one billing item, using the highlighted, enabled and selected states
 * captured at construction.
 */
public final class CoinItemComposable implements Function2 {
    public final BillingItem item;
    public final boolean isHighlighted;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final Function1 onItemClick;
    public final int changedBits;

    public CoinItemComposable(BillingItem item, boolean isHighlighted, boolean isEnabled, boolean isSelected, Function1 onItemClick, int changedBits) {
        this.item = item;
        this.isHighlighted = isHighlighted;
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.onItemClick = onItemClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // Only the low bit is added to the stored flags, so with changedBits 0 the row gets
        // updateChangedFlags(1).
        CoinPurchaseScreenKt.CoinListItem(this.item, this.isHighlighted, this.isEnabled, this.isSelected, this.onItemClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
