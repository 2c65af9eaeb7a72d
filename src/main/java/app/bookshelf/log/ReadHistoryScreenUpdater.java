/*
 * Captures the thirty arguments of one ReadHistoryView call and makes that same call when Compose
 * invokes it with a composer. Among the arguments are the pull-refresh state, the ordering and the
 * log sender. The constructor stores each argument and three masks unchanged. invoke passes them
 * back in the view's parameter order. The first mask gets bit 0 set so the view runs, and all
 * three masks go through updateChangedFlags.
 */
package app.bookshelf.log;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material.pullrefresh.PullRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.api.response.ZeroPass;
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData;
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering;
import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryLogSender;
import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryScreen2KtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* Recompose callback that calls the read history screen again with the captured arguments. */
public final class ReadHistoryScreenUpdater implements Function2 {
    /**
     * Fields follow ReadHistoryView's parameter order. Five Lists, six Function1s, five
     * Function0s, two Function2s and five booleans share types, so a reordered field still
     * compiles and feeds the wrong slot.
     */
    public final List firstList;
    public final List secondList;
    /**
     * The pull-refresh state and the list state are passed by reference, so the view reads their
     * current values on every restart.
     */
    public final PullRefreshState pullRefreshState;
    public final boolean firstFlag;
    public final ReadHistoryOrdering ordering;
    public final int number;
    public final LazyListState listState;
    public final ZeroPass zeroPass;
    public final boolean secondFlag;
    public final BookshelfRecommendComponentData recommendData;
    public final List thirdList;
    public final List fourthList;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function0 firstAction;
    public final Function1 thirdCallback;
    public final Function0 secondAction;
    public final Function1 fourthCallback;
    /**
     * The two Function2 fields are adjacent and share one type, so their order alone decides which
     * handler the view receives in each slot.
     */
    public final Function2 firstBiCallback;
    public final Function2 secondBiCallback;
    public final Function1 fifthCallback;
    public final Function1 sixthCallback;
    public final Function0 thirdAction;
    /**
     * fifthList sits apart from the other four lists, after thirdAction, matching where the view
     * expects it.
     */
    public final List fifthList;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final Function0 fourthAction;
    public final boolean fifthFlag;
    public final Function0 fifthAction;
    public final ReadHistoryLogSender logSender;
    /**
     * Thirty parameters fill exactly three masks of ten. changed covers firstList through
     * recommendData, changed1 covers thirdList through secondBiCallback, and changed2 covers
     * fifthCallback through logSender. Inserting a parameter shifts every later one into a
     * different mask.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public ReadHistoryScreenUpdater(List firstList, List secondList, PullRefreshState pullRefreshState, boolean firstFlag, ReadHistoryOrdering ordering, int number, LazyListState listState, ZeroPass zeroPass, boolean secondFlag, BookshelfRecommendComponentData recommendData, List thirdList, List fourthList, Function1 firstCallback, Function1 secondCallback, Function0 firstAction, Function1 thirdCallback, Function0 secondAction, Function1 fourthCallback, Function2 firstBiCallback, Function2 secondBiCallback, Function1 fifthCallback, Function1 sixthCallback, Function0 thirdAction, List fifthList, boolean thirdFlag, boolean fourthFlag, Function0 fourthAction, boolean fifthFlag, Function0 fifthAction, ReadHistoryLogSender logSender, int changed, int changed1, int changed2) {
        this.firstList = firstList;
        this.secondList = secondList;
        this.pullRefreshState = pullRefreshState;
        this.firstFlag = firstFlag;
        this.ordering = ordering;
        this.number = number;
        this.listState = listState;
        this.zeroPass = zeroPass;
        this.secondFlag = secondFlag;
        this.recommendData = recommendData;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.firstAction = firstAction;
        this.thirdCallback = thirdCallback;
        this.secondAction = secondAction;
        this.fourthCallback = fourthCallback;
        this.firstBiCallback = firstBiCallback;
        this.secondBiCallback = secondBiCallback;
        this.fifthCallback = fifthCallback;
        this.sixthCallback = sixthCallback;
        this.thirdAction = thirdAction;
        this.fifthList = fifthList;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.fourthAction = fourthAction;
        this.fifthFlag = fifthFlag;
        this.fifthAction = fifthAction;
        this.logSender = logSender;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Three fields are read into locals and the rest directly. The argument list the view
        // receives is the same either way.
        LazyListState listState = this.listState;
        Function0 fifthAction = this.fifthAction;
        ReadHistoryLogSender logSender = this.logSender;
        // Example: if changed is 0, the first mask sent is updateChangedFlags(1). changed1 and
        // changed2 are sent without the extra bit.
        ReadHistoryScreen2KtKt.ReadHistoryView(this.firstList, this.secondList, this.pullRefreshState, this.firstFlag, this.ordering, this.number, listState, this.zeroPass, this.secondFlag, this.recommendData, this.thirdList, this.fourthList, this.firstCallback, this.secondCallback, this.firstAction, this.thirdCallback, this.secondAction, this.fourthCallback, this.firstBiCallback, this.secondBiCallback, this.fifthCallback, this.sixthCallback, this.thirdAction, this.fifthList, this.thirdFlag, this.fourthFlag, this.fourthAction, this.fifthFlag, fifthAction, logSender, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2));
        return Unit.INSTANCE;
    }
}
