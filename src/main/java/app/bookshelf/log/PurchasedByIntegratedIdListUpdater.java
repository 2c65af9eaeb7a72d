/*
 * Captures every argument of one PurchasedByIntegratedIdPeriodicView call and repeats that call
 * when Compose invokes it with a composer. The constructor stores seventeen view arguments and two
 * changed masks. invoke loads them into locals and passes them back in the same order. The first
 * mask gets bit 0 set, and both go through updateChangedFlags, so a restart runs the view rather
 * than skipping it.
 */
package app.bookshelf.log;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.IntegratedProductId;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdListHeader;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdPeriodicScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* Recompose callback that calls the periodic purchased-by-id view again with the captured arguments. */
public final class PurchasedByIntegratedIdListUpdater implements Function2 {
    /**
     * Four boolean fields share one type at different positions. Their order has to track the
     * view's parameters, because swapping two of them compiles without complaint.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final LazyListState listState;
    public final Function1 firstCallback;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final IntegratedProductId productId;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final PurchasedByIntegratedIdListHeader header;
    public final Function1 fourthCallback;
    public final Function1 fifthCallback;
    public final Function1 sixthCallback;
    /**
     * firstList and secondList are both raw List fields bound to separate slots. The view receives
     * the same list objects that were captured.
     */
    public final List firstList;
    public final Function0 action;
    public final Function1 seventhCallback;
    public final List secondList;
    /**
     * A mask describes at most ten parameters, so the seventeen parameters need two. changed
     * covers the first ten and changed1 the last seven.
     */
    public final int changed;
    public final int changed1;

    public PurchasedByIntegratedIdListUpdater(boolean firstFlag, boolean secondFlag, LazyListState listState, Function1 firstCallback, boolean thirdFlag, boolean fourthFlag, IntegratedProductId productId, Function1 secondCallback, Function1 thirdCallback, PurchasedByIntegratedIdListHeader header, Function1 fourthCallback, Function1 fifthCallback, Function1 sixthCallback, List firstList, Function0 action, Function1 seventhCallback, List secondList, int changed, int changed1) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.listState = listState;
        this.firstCallback = firstCallback;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.productId = productId;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.header = header;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.sixthCallback = sixthCallback;
        this.firstList = firstList;
        this.action = action;
        this.seventhCallback = seventhCallback;
        this.secondList = secondList;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each local mirrors one field in call order. Nothing is converted or checked on the way
        // to the view.
        boolean firstFlag = this.firstFlag;
        boolean secondFlag = this.secondFlag;
        LazyListState listState = this.listState;
        Function1 firstCallback = this.firstCallback;
        boolean thirdFlag = this.thirdFlag;
        boolean fourthFlag = this.fourthFlag;
        IntegratedProductId productId = this.productId;
        Function1 secondCallback = this.secondCallback;
        Function1 thirdCallback = this.thirdCallback;
        PurchasedByIntegratedIdListHeader header = this.header;
        Function1 fourthCallback = this.fourthCallback;
        Function1 fifthCallback = this.fifthCallback;
        Function1 sixthCallback = this.sixthCallback;
        List firstList = this.firstList;
        Function0 action = this.action;
        Function1 seventhCallback = this.seventhCallback;
        List secondList = this.secondList;
        // Example: changed = 0 is sent as updateChangedFlags(1), while changed1 is sent as
        // updateChangedFlags(changed1) with no bit added.
        PurchasedByIntegratedIdPeriodicScreenKt.PurchasedByIntegratedIdPeriodicView(firstFlag, secondFlag, listState, firstCallback, thirdFlag, fourthFlag, productId, secondCallback, thirdCallback, header, fourthCallback, fifthCallback, sixthCallback, firstList, action, seventhCallback, secondList, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
