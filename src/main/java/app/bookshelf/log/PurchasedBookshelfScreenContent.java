/*
 * Replays a purchasedBookshelfView call for Compose. The constructor freezes thirty view arguments
 * plus three change words, and invoke hands them back in the same order with the current Composer.
 * The view receives a number, flags, a filter, a draggable grid state, lists, nine no-argument
 * actions and five one-argument handlers. This class only relays them and never calls any callback
 * itself.
 */
package app.bookshelf.log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfScreen2Kt;
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PurchasedBookshelfScreenContent implements Function2 {

    public final int number;
    public final boolean firstFlag;
    public final String text;
    public final List firstList;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final FilterType filterType;
    /**
     * A DraggableLazyGridState, unlike the plain LazyGridState that the grid block stores, and it
     * is passed to the view unchanged.
     */
    public final DraggableLazyGridState gridState;
    public final boolean fourthFlag;
    public final boolean fifthFlag;
    public final Function1 firstHandler;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function1 secondHandler;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final Function1 thirdHandler;
    public final Function0 sixthAction;
    public final Function0 seventhAction;
    public final Function1 fourthHandler;
    public final Function0 eighthAction;
    public final Function1 fifthHandler;
    public final Function0 ninthAction;
    public final List secondList;
    public final List thirdList;
    public final List fourthList;
    public final boolean sixthFlag;
    public final boolean seventhFlag;
    public final boolean eighthFlag;
    /**
     * With thirty parameters packed ten to a word, changed covers number through fifthFlag,
     * changed1 covers firstHandler through seventhAction, and changed2 covers fourthHandler
     * through eighthFlag.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * Argument order is the contract here. Many neighbours share a type: eight booleans, nine
     * Function0 actions, five Function1 handlers and four lists. A swap therefore compiles
     * silently and routes a flag or callback to the wrong slot of the view.
     */
    public PurchasedBookshelfScreenContent(int number, boolean firstFlag, String text, List firstList, boolean secondFlag, boolean thirdFlag, FilterType filterType, DraggableLazyGridState gridState, boolean fourthFlag, boolean fifthFlag, Function1 firstHandler, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function1 secondHandler, Function0 fourthAction, Function0 fifthAction, Function1 thirdHandler, Function0 sixthAction, Function0 seventhAction, Function1 fourthHandler, Function0 eighthAction, Function1 fifthHandler, Function0 ninthAction, List secondList, List thirdList, List fourthList, boolean sixthFlag, boolean seventhFlag, boolean eighthFlag, int changed, int changed1, int changed2) {
        this.number = number;
        this.firstFlag = firstFlag;
        this.text = text;
        this.firstList = firstList;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.filterType = filterType;
        this.gridState = gridState;
        this.fourthFlag = fourthFlag;
        this.fifthFlag = fifthFlag;
        this.firstHandler = firstHandler;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.secondHandler = secondHandler;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.thirdHandler = thirdHandler;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.fourthHandler = fourthHandler;
        this.eighthAction = eighthAction;
        this.fifthHandler = fifthHandler;
        this.ninthAction = ninthAction;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.sixthFlag = sixthFlag;
        this.seventhFlag = seventhFlag;
        this.eighthFlag = eighthFlag;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object intObj) {
        // Compose supplies the Composer of the recomposition that restarts this block. The boxed
        // Integer that follows is unboxed and then dropped.
        Composer composer = (Composer) composerObj;
        ((Integer) intObj).intValue();
        // Only the first word gets bit 0 set, which forces the view to recompose; changed1 and
        // changed2 are normalised as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        // The three normalised words follow the Composer as the last arguments, in the same order
        // as the fields they came from.
        PurchasedBookshelfScreen2Kt.purchasedBookshelfView(this.number, this.firstFlag, this.text, this.firstList, this.secondFlag, this.thirdFlag, this.filterType, this.gridState, this.fourthFlag, this.fifthFlag, this.firstHandler, this.firstAction, this.secondAction, this.thirdAction, this.secondHandler, this.fourthAction, this.fifthAction, this.thirdHandler, this.sixthAction, this.seventhAction, this.fourthHandler, this.eighthAction, this.fifthHandler, this.ninthAction, this.secondList, this.thirdList, this.fourthList, this.sixthFlag, this.seventhFlag, this.eighthFlag, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3);
        // Unit is returned because Function2 must produce a value; any result of the view call is
        // not used.
        return Unit.INSTANCE;
    }
}
