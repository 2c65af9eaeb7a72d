/*
 * Captures the arguments of one of three composable calls and repeats that call each time it is
 * invoked with a Composer and an Integer. The variant, fixed by the constructor used, picks the
 * target: 0 calls SubscribedNewBookCard, 1 calls CustomTagListOrderSelector, and any other value
 * calls SearchTagResultOrderSelector. The order and callback fields are untyped shared slots that
 * are cast per variant at call time. That is how the second constructor can store a Modifier where
 * the first keeps a Function1.
 */
package app.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListOrder;
import jp.quatenex.linemanga.android.feature_book_list.customtag.component.CustomTagListInfoKt;
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem;
import jp.quatenex.linemanga.android.feature_tankobon.SubscribedNewBookPagerKtKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagResultInfoKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagResultOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// 정렬 정보 / 구독 신간 Composable 재구성 람다
public final class ComposeOrderInfoWrapper implements Function2 {
    /**
     * Selects the branch in invoke; the second constructor sets it to 0, the first takes it from
     * the caller.
     */
    public final int variant;
    public final Object order;
    public final float spacing;
    public final Object callback;
    public final int flags;

    // variant 1 = CustomTagListOrder, 그 외 = SearchTagResultOrder
    public ComposeOrderInfoWrapper(Enum order, Function1 callback, float spacing, int flags, int variant) {
        this.variant = variant;
        this.order = order;
        this.callback = callback;
        this.spacing = spacing;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer)o1;
        ((Integer)o2).intValue();
        switch (variant) {
            case 0: {
                // Stored flags get bit 0 set before updateChangedFlags, e.g. 6 becomes 7; every
                // branch repeats this step.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SubscribedNewBookPagerKtKt.SubscribedNewBookCard(
                        (StoreTopItem.SubscribedNewBookItem.SubscribedNewBook) order,
                        this.spacing,
                        (Modifier) this.callback,
                        composer,
                        changedFlags
                );
                return Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Throws ClassCastException if order is not a CustomTagListOrder or callback is
                // not a Function1.
                CustomTagListInfoKt.CustomTagListOrderSelector((CustomTagListOrder) order, (Function1) this.callback, this.spacing, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SearchTagResultInfoKt.SearchTagResultOrderSelector((SearchTagResultOrder) order, (Function1) this.callback, this.spacing, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    // variant 0 = 구독 신간, callback 자리에 Modifier 를 보관
    public ComposeOrderInfoWrapper(StoreTopItem.SubscribedNewBookItem.SubscribedNewBook order, float spacing, Modifier modifier, int flags) {
        this.variant = 0;
        this.order = order;
        this.spacing = spacing;
        this.callback = modifier;
        this.flags = flags;
    }
}
