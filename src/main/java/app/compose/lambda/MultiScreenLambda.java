/*
 * Replays one of three composables that each take a Modifier, a Function0 and two ints, with kind
 * 0, 1 or 2 fixed by which constructor built the instance. The two int fields swap roles by kind.
 * For kind 0, changedB is the recorded change mask and changedA is an ordinary argument. For kinds
 * 1 and 2, changedA is the mask and changedB is passed through unchanged as the last argument.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.component.MultiBooksDeleteBtnKt;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MultiScreenLambda implements Function2 {
    public final int changedA;
    public final int changedB;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int kind;

    /**
     * Kind 0 constructor. Its first int lands in changedA and becomes the composable's second
     * argument, and its last int lands in changedB as the mask.
     */
    public MultiScreenLambda(Modifier arg1, int arg2, Function0 arg3, int arg4) {
        this.kind = 0;
        this.modifier = arg1;
        this.changedA = arg2;
        this.onClick = arg3;
        this.changedB = arg4;
    }

    public MultiScreenLambda(Function0 arg1, Modifier arg2, int arg3, int arg4) {
        this.kind = 1;
        this.onClick = arg1;
        this.modifier = arg2;
        this.changedA = arg3;
        this.changedB = arg4;
    }

    /**
     * Differs from the kind 0 constructor only in the order of its second and third parameters, so
     * writing the Function0 before the int selects kind 2 instead of kind 0.
     */
    public MultiScreenLambda(Modifier arg1, Function0 arg2, int arg3, int arg4) {
        this.kind = 2;
        this.modifier = arg1;
        this.onClick = arg2;
        this.changedA = arg3;
        this.changedB = arg4;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int currentKind = kind;
        Composer composer = (Composer) obj;
        Integer integer = (Integer) obj2;
        switch (currentKind) {
            case 0:
                {
                    integer.intValue();
                    // Here the mask comes from changedB while changedA is passed as data. For
                    // example, changedB 2 gives updateChangedFlags(3).
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedB | 1);
                    Modifier currentModifier = modifier;
                    MultiBooksDeleteBtnKt.MultiBooksDeleteBtn(currentModifier, changedA, onClick, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    integer.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedA | 1);
                    Modifier currentModifier = modifier;
                    // changedB follows the updated mask as it was stored, without the bit 0
                    // change.
                    CoinPurchaseScreenKtKt.OfferwallCoinGetButton(onClick, currentModifier, composer,
                            updateChangedFlags, changedB);
                    return Unit.INSTANCE;
                }
            default:
                {
                    integer.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedA | 1);
                    Function0 function = onClick;
                    FreeBookRecommendListScreenKt.FreeBookRecommendListGridSkeletonScreen(modifier, function,
                            composer, updateChangedFlags, changedB);
                    return Unit.INSTANCE;
                }
        }
    }
}
