package app.bookshelf.log;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdBookScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdListHeader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for purchasedByIntegratedIdBookView. Compose invokes it with the Composer when
 * this scope recomposes, and the view runs again with the numbers, flags, lists, handlers and
 * header captured here.
 */
public final class PurchasedByIntegratedIdBookContent implements Function2 {
    public final int firstNumber;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean isEditing;
    public final LazyGridState gridState;
    public final List firstList;
    public final Function1 firstHandler;
    public final Function1 secondHandler;
    public final Function1 thirdHandler;
    public final int secondNumber;
    public final List secondList;
    public final Function0 action;
    public final PurchasedByIntegratedIdListHeader header;
    public final int changed;
    public final int changed1;

    /**
     * The view's 14 parameters need two change words: changed for firstNumber through
     * thirdHandler, and changed1 for secondNumber, secondList, action and header. Constructor
     * order must stay aligned with the call below.
     */
    public PurchasedByIntegratedIdBookContent(int firstNumber, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean isEditing, LazyGridState gridState, List firstList, Function1 firstHandler, Function1 secondHandler, Function1 thirdHandler, int secondNumber, List secondList, Function0 action, PurchasedByIntegratedIdListHeader header, int changed, int changed1) {
        this.firstNumber = firstNumber;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.isEditing = isEditing;
        this.gridState = gridState;
        this.firstList = firstList;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.secondNumber = secondNumber;
        this.secondList = secondList;
        this.action = action;
        this.header = header;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object intObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) intObj).intValue();
        // Bit 0 forces the replayed view to execute rather than skip. changed1 is passed without
        // it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        PurchasedByIntegratedIdBookScreenKt.PurchasedByIntegratedIdBookView(this.firstNumber, this.firstFlag, this.secondFlag, this.thirdFlag, this.isEditing, this.gridState, this.firstList, this.firstHandler, this.secondHandler, this.thirdHandler, this.secondNumber, this.secondList, this.action, this.header, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
