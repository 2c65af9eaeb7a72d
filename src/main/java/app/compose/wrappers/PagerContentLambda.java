/*
 * Replays either PageCounter or ItemCountText with two stored ints and the stored changed flags
 * when invoked as a Function2 with a Composer. Both targets take two ints plus a Composer and
 * flags, so the same fields fit either one.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.PickUpAdImagePagerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PagerContentLambda implements Function2 {
    // Selects which composable this lambda calls.
    public final int kind;
    public final int firstValue;
    public final int secondValue;
    public final int changedFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                invoke((Composer) p1, ((Integer) p2).intValue());
                return Unit.INSTANCE;
            default:
                invoke((Composer) p1, ((Integer) p2).intValue());
                return Unit.INSTANCE;
        }
    }

    /**
     * Arguments come in the order first value, second value, changed flags, then kind. For
     * example, (3, 10, flags, 0) replays PageCounter(3, 10). Any kind other than 0 goes to
     * ItemCountText.
     */
    public PagerContentLambda(int i, int i2, int i3, int i4) {
        this.kind = i4;
        this.firstValue = i;
        this.secondValue = i2;
        this.changedFlags = i3;
    }

    public final void invoke(Composer composer, int i) {
        switch (this.kind) {
            case 0:
                PickUpAdImagePagerKt.PageCounter(this.firstValue, this.secondValue, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return;
            default:
                ChargeBoostItemUseScreenKt.ItemCountText(this.firstValue, this.secondValue, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return;
        }
    }
}
