/*
 * Replays one of three composable calls, PriceRow, CoinInfoRow or IineCount, as a (Composer,
 * Integer) function. Each constructor fixes kind to 0, 1 or 2 and stores its object argument in
 * value. invoke switches on kind, casts value back to the type that constructor took, and forwards
 * the captured ints, flag and composer. The int field that carries the changed flags differs by
 * kind, so the field order matters when editing a constructor.
 */
package compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.BookListItemKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenFooterKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.IineCountKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeItemLambda implements Function2 {
    /**
     * Set only by the constructors: 0 for the Modifier form, 1 for the String form and 2 for the
     * Function0 form; invoke relies on it to know what to cast value to.
     */
    public final int kind;

    public final Object value;
    public final int firstInt;
    public final int secondInt;

    public final boolean flag;
    /**
     * Holds the changed flags for kinds 0 and 1; for kind 2 it becomes the final argument of
     * IineCount, and secondInt holds the flags instead.
     */
    public final int thirdInt;

    public ComposeItemLambda(int i, int i1, int i2, Modifier modifier, boolean z) {
        this.kind = 0;
        this.value = modifier;
        this.firstInt = i;
        this.secondInt = i1;
        this.flag = z;
        this.thirdInt = i2;
    }

    public ComposeItemLambda(int i, int i1, int i2, String s, boolean z) {
        this.kind = 1;
        this.flag = z;
        this.firstInt = i;
        this.secondInt = i1;
        this.value = s;
        this.thirdInt = i2;
    }

    public ComposeItemLambda(int i, boolean z, Function0 function, int i1, int i2) {
        this.kind = 2;
        this.firstInt = i;
        this.flag = z;
        this.value = function;
        this.secondInt = i1;
        this.thirdInt = i2;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        Composer composer = (Composer) o;
        Integer num = (Integer) o1;
        switch (kind) {
            case 0: {
                num.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(
                        this.thirdInt | 1
                );
                BookListItemKt.PriceRow(
                        (Modifier) this.value, this.firstInt, this.secondInt, this.flag,
                        composer, updateChangedFlags, 0
                );
                return Unit.INSTANCE;
            }
            case 1: {
                num.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(
                        this.thirdInt | 1
                );
                GarriFenFooterKt.CoinInfoRow(
                        this.flag, this.firstInt, this.secondInt, (String) this.value,
                        composer, updateChangedFlags
                );
                return Unit.INSTANCE;
            }
            default: {
                // getClass only throws on a null second argument, just as the intValue calls in
                // the other branches do.
                num.getClass();
                // Kind 2 takes its flags from secondInt, so a secondInt of 6 goes in as 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(
                        this.secondInt | 1
                );
                IineCountKt.IineCount(
                        this.firstInt, this.flag, (Function0) this.value, composer,
                        updateChangedFlags, this.thirdInt
                );
                return Unit.INSTANCE;
            }
        }
    }
}
