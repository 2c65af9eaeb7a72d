/*
 * Renders one ranking entry through Compose's restartable-call contract. The object holds one
 * product's index, its data, the grid settings, a content slot and the change flags. Each invoke
 * with a Composer re-renders that entry. The mode field picks the target: 0 calls
 * RankingProductItem, and any other value calls RankingProductCard, both with the same arguments.
 */
package jp.quatenex.linemanga.android.feature_original.indies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.IndiesProduct;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndiesRankingListScreenLambda implements Function2 {
    /**
     * Read on every invoke, and only 0 is singled out, so 1 and -5 both produce the card.
     */
    public final int mode;
    public final int index;
    public final IndiesProduct product;
    public final GridConfiguration gridConfiguration;
    public final Function2 content;
    /**
     * Flags captured at construction, which invoke uses in place of the Integer passed at call
     * time.
     */
    public final int changedBits;

    public IndiesRankingListScreenLambda(int index, IndiesProduct indiesProduct, GridConfiguration gridConfiguration, Function2 content, int changed, int mode) {
        this.mode = mode;
        this.index = index;
        this.product = indiesProduct;
        this.gridConfiguration = gridConfiguration;
        this.content = content;
        this.changedBits = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                // The lowest bit is ORed in before updateChangedFlags, so a stored 4 (0b100) is
                // passed as 5 (0b101).
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                IndiesRankingListScreenKt.RankingProductItem(this.index, this.product, this.gridConfiguration, this.content, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer defaultComposer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                int defaultChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                IndiesRankingListScreenKt.RankingProductCard(this.index, this.product, this.gridConfiguration, this.content, defaultComposer, defaultChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
