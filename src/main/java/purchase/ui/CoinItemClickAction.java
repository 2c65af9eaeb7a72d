/*
 * Binds one BillingCoinItem to a one-argument click handler, so the pair can be handed out as a
 * no-argument action.
 */
package purchase.ui;

import jp.quatenex.linemanga.android.data.BillingCoinItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CoinItemClickAction implements Function0 {
    public final int selector;
    public final Function1 onItemClick;
    public final BillingCoinItem item;

    public CoinItemClickAction(Function1 onItemClick, BillingCoinItem item, int selector) {
        this.selector = selector;
        this.onItemClick = onItemClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Whatever the selector holds, including negatives, invoke passes the stored item to
        // onItemClick once and returns Unit.
        switch (this.selector) {
            case 0:
                this.onItemClick.invoke(this.item);
                break;
            default:
                this.onItemClick.invoke(this.item);
                break;
        }
        return Unit.INSTANCE;
    }
}
