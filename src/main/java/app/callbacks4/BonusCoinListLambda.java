package app.callbacks4;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for BonusCoinListContent. All seven stored arguments are forwarded in
 * constructor order, so the three booleans and the two actions must keep the same positions on
 * both sides.
 */
public final class BonusCoinListLambda implements Function2 {
    public final List items;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final LazyListState listState;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final int changed;

    public BonusCoinListLambda(List items, boolean firstFlag, boolean secondFlag, boolean thirdFlag, LazyListState listState, Function0 firstAction, Function0 secondAction, int changed) {
        this.items = items;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.listState = listState;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The only change made to the stored mask is setting bit 0. The incoming changed value
        // plays no part.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        BonusCoinListScreenKt.BonusCoinListContent(this.items, this.firstFlag, this.secondFlag, this.thirdFlag, this.listState, this.firstAction, this.secondAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
