/*
 * Captures the twenty-one arguments of one PurchasedByIntegratedIdView call and makes that call
 * again whenever Compose invokes it with a composer. invoke reads the fields directly in the
 * view's parameter order. Three masks travel with the arguments: the first gets bit 0 set, and all
 * three go through updateChangedFlags.
 */
package app.bookshelf.log;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.quatenex.linemanga.android.data.IntegratedProductId;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdListHeader;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* Recompose callback that calls the purchased-by-id view again with the captured arguments. */
public final class PurchasedByIntegratedIdScreenUpdater implements Function2 {
    /**
     * The two long values come first and in this order. Both are long, so swapping them still
     * compiles but feeds each value into the other's slot.
     */
    public final long firstNumber;
    public final long secondNumber;
    public final PagerState pagerState;
    public final String text;
    public final boolean firstFlag;
    public final IntegratedProductId productId;
    public final boolean secondFlag;
    /**
     * The broadcast manager is handed to the view as is. Nothing in this class sends or registers
     * through it.
     */
    public final LocalBroadcastManager broadcastManager;
    public final Function0 firstAction;
    public final Function1 firstCallback;
    public final Function0 secondAction;
    public final boolean thirdFlag;
    /**
     * The seven Function1 fields from second to eighth map one to one onto consecutive view
     * parameters. Their order is the only thing that tells them apart.
     */
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final Function1 fourthCallback;
    public final Function1 fifthCallback;
    public final Function1 sixthCallback;
    public final Function1 seventhCallback;
    public final Function1 eighthCallback;
    public final PurchasedByIntegratedIdListHeader header;
    public final Function0 thirdAction;
    /**
     * Twenty-one parameters exceed two masks of ten each, so changed2 covers the last one,
     * thirdAction.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public PurchasedByIntegratedIdScreenUpdater(long firstNumber, long secondNumber, PagerState pagerState, String text, boolean firstFlag, IntegratedProductId productId, boolean secondFlag, LocalBroadcastManager broadcastManager, Function0 firstAction, Function1 firstCallback, Function0 secondAction, boolean thirdFlag, Function1 secondCallback, Function1 thirdCallback, Function1 fourthCallback, Function1 fifthCallback, Function1 sixthCallback, Function1 seventhCallback, Function1 eighthCallback, PurchasedByIntegratedIdListHeader header, Function0 thirdAction, int changed, int changed1, int changed2) {
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.pagerState = pagerState;
        this.text = text;
        this.firstFlag = firstFlag;
        this.productId = productId;
        this.secondFlag = secondFlag;
        this.broadcastManager = broadcastManager;
        this.firstAction = firstAction;
        this.firstCallback = firstCallback;
        this.secondAction = secondAction;
        this.thirdFlag = thirdFlag;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.sixthCallback = sixthCallback;
        this.seventhCallback = seventhCallback;
        this.eighthCallback = eighthCallback;
        this.header = header;
        this.thirdAction = thirdAction;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Example: changed = 0b1000 is sent as updateChangedFlags(0b1001). changed1 and changed2
        // get no extra bit.
        PurchasedByIntegratedIdScreenKt.PurchasedByIntegratedIdView(this.firstNumber, this.secondNumber, this.pagerState, this.text, this.firstFlag, this.productId, this.secondFlag, this.broadcastManager, this.firstAction, this.firstCallback, this.secondAction, this.thirdFlag, this.secondCallback, this.thirdCallback, this.fourthCallback, this.fifthCallback, this.sixthCallback, this.seventhCallback, this.eighthCallback, this.header, this.thirdAction, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2));
        return Unit.INSTANCE;
    }
}
