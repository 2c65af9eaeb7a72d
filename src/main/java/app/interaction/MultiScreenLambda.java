/*
 * Stores the arguments of one of three screen-level composable calls and replays that call when
 * invoked as a Function2 with a Composer. Each constructor fixes kind: 0 replays
 * LogOverlayContent, 1 replays RankingListScreen and 2 replays WishListView. The generically named
 * fields are shared slots whose meaning depends on kind. invoke casts each one back to the type
 * that kind's constructor stored there, so a field's role cannot be read from its name alone.
 */
package app.interaction;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_bookshelf.WishListScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListViewModel;
import jp.quatenex.linemanga.android.logoverlay.LogOverlayScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class MultiScreenLambda implements Function2 {
    // Selects which composable this lambda calls.
    public final int kind;
    /**
     * For kinds 0 and 2 this is the target's first int argument; for kind 1 it carries the changed
     * flags instead.
     */
    public final int primaryInt;
    public final Function1 callback;
    public final Object source;
    public final Object scopeOrAction;
    public final Object stateOrAction;
    public final boolean flag;
    public final Object firstExtra;
    public final Object secondExtra;
    public final Object secondStateOrAction;
    /**
     * Holds the changed flags for kinds 0 and 2. For kind 1 it is a second int that invoke passes
     * through unchanged as the last argument.
     */
    public final int secondaryInt;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // All kinds take the same path to the typed invoke; the switch does not change the result.
        switch (this.kind) {
            case 0:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
            case 1:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
            default:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind 2 (WishListView). The three Function0 arguments go to stateOrAction,
     * secondStateOrAction and scopeOrAction, in that order, and secondaryInt is the changed flags.
     */
    public MultiScreenLambda(int i, List list, boolean z, Function1 function1, Function1 function12, Function1 function13, Function0 function0, Function0 function02, Function0 function03, int i2) {
        this.kind = 2;
        this.primaryInt = i;
        this.source = list;
        this.flag = z;
        this.callback = function1;
        this.firstExtra = function12;
        this.secondExtra = function13;
        this.stateOrAction = function0;
        this.secondStateOrAction = function02;
        this.scopeOrAction = function03;
        this.secondaryInt = i2;
    }

    /**
     * Kind 1 constructor. primaryInt receives the changed flags and secondaryInt the last int, the
     * reverse of the other two kinds. scopeOrAction gets the Function0, stateOrAction the
     * Function2, and secondStateOrAction the last Function1.
     */
    public MultiScreenLambda(RankingListViewModel rankingListViewModel, Function0 function0, Function2 function2, Function1 function1, Function1 function12, Function0 function02, boolean z, Function1 function13, int i, int i2) {
        this.kind = 1;
        this.source = rankingListViewModel;
        this.scopeOrAction = function0;
        this.stateOrAction = function2;
        this.callback = function1;
        this.firstExtra = function12;
        this.secondExtra = function02;
        this.flag = z;
        this.secondStateOrAction = function13;
        this.primaryInt = i;
        this.secondaryInt = i2;
    }

    /**
     * Kind 0 constructor. The two LazyListStates go to stateOrAction and secondStateOrAction, the
     * CoroutineScope goes to scopeOrAction, and the extra lists go to firstExtra and secondExtra.
     */
    public MultiScreenLambda(int i, List list, LazyListState lazyListState, LazyListState lazyListState2, boolean z, CoroutineScope coroutineScope, List list2, List list3, Function1 function1, int i2) {
        this.kind = 0;
        this.primaryInt = i;
        this.source = list;
        this.stateOrAction = lazyListState;
        this.secondStateOrAction = lazyListState2;
        this.flag = z;
        this.scopeOrAction = coroutineScope;
        this.firstExtra = list2;
        this.secondExtra = list3;
        this.callback = function1;
        this.secondaryInt = i2;
    }

    public final void invoke(Composer composer, int i) {
        switch (this.kind) {
            case 0:
                LogOverlayScreenKt.LogOverlayContent(this.primaryInt, (List) this.source, (LazyListState) this.stateOrAction, (LazyListState) this.secondStateOrAction, this.flag, (CoroutineScope) this.scopeOrAction, (List) this.firstExtra, (List) this.secondExtra, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.secondaryInt | 1));
                return;
            case 1:
                // Here primaryInt, not secondaryInt, is the value that gets bit 0 and passes
                // through updateChangedFlags. secondaryInt follows the updated flags unchanged.
                RankingListScreenKt.RankingListScreen((RankingListViewModel) this.source, (Function0) this.scopeOrAction, (Function2) this.stateOrAction, this.callback, (Function1) this.firstExtra, (Function0) this.secondExtra, this.flag, (Function1) this.secondStateOrAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.primaryInt | 1), this.secondaryInt);
                return;
            default:
                WishListScreenKt.WishListView(this.primaryInt, (List) this.source, this.flag, this.callback, (Function1) this.firstExtra, (Function1) this.secondExtra, (Function0) this.stateOrAction, (Function0) this.secondStateOrAction, (Function0) this.scopeOrAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.secondaryInt | 1));
                return;
        }
    }
}
