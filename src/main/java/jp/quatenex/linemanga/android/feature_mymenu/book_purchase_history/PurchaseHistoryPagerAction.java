package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Each invoke starts a new job in scope, using the pagerState, historyType and callback fixed at
 * construction. Repeated calls can therefore run jobs concurrently.
 */
public final class PurchaseHistoryPagerAction implements Function0 {
    public final CoroutineScope scope;
    public final PagerState pagerState;
    public final BookHistoryType historyType;
    public final Function1 callback;

    public PurchaseHistoryPagerAction(CoroutineScope scope, PagerState pagerState, BookHistoryType historyType, Function1 callback) {
        this.scope = scope;
        this.pagerState = pagerState;
        this.historyType = historyType;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        BookPurchaseHistoryScreenKt$PurchaseHistory$3$1$1$1$1$1 pagerJob = new BookPurchaseHistoryScreenKt$PurchaseHistory$3$1$1$1$1$1(this.pagerState, this.historyType, this.callback, null);
        BuildersKt.launch$default(this.scope, null, null, pagerJob, 3, null);
        return Unit.INSTANCE;
    }
}
