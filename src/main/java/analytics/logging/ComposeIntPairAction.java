/*
 * Packs several call shapes behind one two-argument Kotlin function, and kind picks the shape each
 * time invoke runs. Kinds 0 to 4 ignore both call arguments and pass the two stored ints to the
 * stored click handler. Kind 5 and any other kind treat the first argument as a Composer and
 * re-run a composable with the stored payload and ints, one ending in a popup call and the other
 * in a skeleton grid item call.
 */
package analytics.logging;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;

import app.layout.modifier.RecommendItemClickLambda;

import jp.quatenex.linemanga.android.feature_product_detail.GiftTicketPopupKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchGridSkeletonItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeIntPairAction implements Function2 {
    /**
     * Its role depends on kind: the handler's first argument for kinds 0 to 4, the popup's int
     * argument for kind 5, and the changed mask for every other kind.
     */
    public final int firstValue;
    public final int kind;
    /**
     * Cast at call time to the type the chosen branch needs, so a payload that does not match kind
     * throws ClassCastException only when invoke runs, not at construction.
     */
    public final Object payload;
    /**
     * The handler's second argument for kinds 0 to 4, the changed mask for kind 5, and the final
     * int argument of the skeleton item for every other kind.
     */
    public final int secondValue;

    public ComposeIntPairAction(Object payload, int firstValue, int secondValue, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Unboxing p1 and p2 throws if either is null or not a Number, even though the values are then
     * dropped; every branch returns Unit.INSTANCE.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                ((Number) p1).intValue();
                ((Number) p2).intValue();
                ((RecommendItemClickLambda) this.payload).invoke(Integer.valueOf(this.firstValue), Integer.valueOf(this.secondValue));
                return Unit.INSTANCE;
            case 1:
                ((Number) p1).intValue();
                ((Number) p2).intValue();
                ((RecommendItemClickLambda) this.payload).invoke(Integer.valueOf(this.firstValue), Integer.valueOf(this.secondValue));
                return Unit.INSTANCE;
            case 2:
                ((Number) p1).intValue();
                ((Number) p2).intValue();
                ((RecommendItemClickLambda) this.payload).invoke(Integer.valueOf(this.firstValue), Integer.valueOf(this.secondValue));
                return Unit.INSTANCE;
            case 3:
                ((Number) p1).intValue();
                ((Number) p2).intValue();
                ((RecommendItemClickLambda) this.payload).invoke(Integer.valueOf(this.firstValue), Integer.valueOf(this.secondValue));
                return Unit.INSTANCE;
            case 4:
                ((Number) p1).intValue();
                ((Number) p2).intValue();
                ((RecommendItemClickLambda) this.payload).invoke(Integer.valueOf(this.firstValue), Integer.valueOf(this.secondValue));
                return Unit.INSTANCE;
            case 5:
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // The | 1 sets bit 0 before updateChangedFlags, so a stored secondValue of 6
                // reaches it as 7.
                GiftTicketPopupKt.PeriodicGiftTicketReceivePopup((Modifier.Companion) this.payload, this.firstValue, composer, RecomposeScopeImplKt.updateChangedFlags(this.secondValue | 1));
                return Unit.INSTANCE;
            default:
                Composer skeletonComposer = (Composer) p1;
                ((Number) p2).intValue();
                // Here the mask comes from firstValue instead, so a stored firstValue of 4 reaches
                // updateChangedFlags as 5, and secondValue is passed as is.
                SearchGridSkeletonItemKt.searchGridSkeletonItem((Brush) this.payload, skeletonComposer, RecomposeScopeImplKt.updateChangedFlags(this.firstValue | 1), this.secondValue);
                return Unit.INSTANCE;
        }
    }
}
