/*
 * When called with a Composer and an Int, re-runs one of two composable functions with the
 * captured modifier and changed mask. Index 0 calls RewardCoinBalloon and any other index calls
 * SearchTagSkeleton. The Int argument is unboxed but its value is not used, and the result is
 * always Unit.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailFooterKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagSkeletonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FooterSkeletonComposable implements Function2 {
    public final int caseIndex;
    public final Modifier.Companion modifier;
    public final int changed;

    /**
     * Each branch sets bit 0 of changed to force the call.
     */
    public FooterSkeletonComposable(Modifier.Companion companion, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.modifier = companion;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ProductDetailFooterKt.RewardCoinBalloon(this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer skeletonComposer = (Composer) obj;
                ((Integer) obj2).intValue();
                SearchTagSkeletonKt.SearchTagSkeleton(this.modifier, skeletonComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
