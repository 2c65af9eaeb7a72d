package app.bookshelf.log;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material.pullrefresh.PullRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.api.response.ZeroPass;
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData;
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering;
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsScreen2Kt;
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsLogSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for SubscriptionsView. Compose calls invoke with the current Composer whenever
 * this scope recomposes. The view is replayed with exactly the lists, states and handlers captured
 * here, and nothing is read from a view model at that point.
 */
public final class SubscriptionsScreenContent implements Function2 {
    public final List firstList;
    public final List secondList;
    public final PullRefreshState pullRefreshState;
    public final boolean isRefreshing;
    public final SubscriptionsOrdering ordering;
    public final int page;
    public final LazyListState listState;
    public final ZeroPass zeroPass;
    public final BookshelfRecommendComponentData recommendData;
    public final List banners;
    public final List sections;
    public final Function1 firstHandler;
    public final Function1 secondHandler;
    public final Function0 firstAction;
    public final Function1 thirdHandler;
    public final Function0 secondAction;
    public final Function1 fourthHandler;
    public final Function2 firstPairHandler;
    public final Function2 onDrop;
    public final Function1 fifthHandler;
    public final Function0 thirdAction;
    public final List thirdList;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    /**
     * logSender has a specific class type (SubscriptionsLogSender) rather than a general
     * function type. SubscriptionsView must therefore accept that same type.
     */
    public final SubscriptionsLogSender logSender;
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * The 29 view parameters need three change words at ten per word: changed covers firstList
     * through banners, changed1 covers sections through fifthHandler, and changed2 covers
     * thirdAction through logSender. Keep this order in step with SubscriptionsView.
     */
    public SubscriptionsScreenContent(List firstList, List secondList, PullRefreshState pullRefreshState, boolean isRefreshing, SubscriptionsOrdering ordering, int page, LazyListState listState, ZeroPass zeroPass, BookshelfRecommendComponentData recommendData, List banners, List sections, Function1 firstHandler, Function1 secondHandler, Function0 firstAction, Function1 thirdHandler, Function0 secondAction, Function1 fourthHandler, Function2 firstPairHandler, Function2 onDrop, Function1 fifthHandler, Function0 thirdAction, List thirdList, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, Function0 fourthAction, Function0 fifthAction, SubscriptionsLogSender logSender, int changed, int changed1, int changed2) {
        this.firstList = firstList;
        this.secondList = secondList;
        this.pullRefreshState = pullRefreshState;
        this.isRefreshing = isRefreshing;
        this.ordering = ordering;
        this.page = page;
        this.listState = listState;
        this.zeroPass = zeroPass;
        this.recommendData = recommendData;
        this.banners = banners;
        this.sections = sections;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.firstAction = firstAction;
        this.thirdHandler = thirdHandler;
        this.secondAction = secondAction;
        this.fourthHandler = fourthHandler;
        this.firstPairHandler = firstPairHandler;
        this.onDrop = onDrop;
        this.fifthHandler = fifthHandler;
        this.thirdAction = thirdAction;
        this.thirdList = thirdList;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.logSender = logSender;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object intObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) intObj).intValue();
        // OR-ing 1 into the first word forces SubscriptionsView to run its body on replay. The
        // other two words carry no force bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        // These locals hold the same references as the fields, and each one still goes to the same
        // argument position.
        LazyListState lazyListState = this.listState;
        Function0 function0 = this.fifthAction;
        SubscriptionsLogSender logSender = this.logSender;
        SubscriptionsScreen2Kt.SubscriptionsView(this.firstList, this.secondList, this.pullRefreshState, this.isRefreshing, this.ordering, this.page, lazyListState, this.zeroPass, this.recommendData, this.banners, this.sections, this.firstHandler, this.secondHandler, this.firstAction, this.thirdHandler, this.secondAction, this.fourthHandler, this.firstPairHandler, this.onDrop, this.fifthHandler, this.thirdAction, this.thirdList, this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag, this.fourthAction, function0, logSender, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3);
        return Unit.INSTANCE;
    }
}
