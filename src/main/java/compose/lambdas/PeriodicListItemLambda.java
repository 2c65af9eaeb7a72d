/*
 * Captures the ten arguments of one PeriodicListItemKt.PriceRow call so that Compose can run it
 * again as a (Composer, Integer) function. invoke casts the Composer, unboxes the integer only as
 * a type check, sets the lowest bit of the stored flags and passes the values on in constructor
 * order.
 */
package compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.PeriodicListItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PeriodicListItemLambda implements Function2 {
    public final Modifier modifier;
    /**
     * regularPrice and periodicPrice are both int, and the five booleans share one type, so
     * reordering constructor arguments compiles yet sends values to the wrong PriceRow parameter.
     */
    public final int regularPrice;
    public final int periodicPrice;
    public final boolean isRejectedAByAppstore;
    public final boolean hasFreeCampaign;
    public final boolean isAlreadyPurchased;
    public final boolean isRental;

    /**
     * Passed through unchanged, with no null check here.
     */
    public final String readTimeRemain;
    public final boolean isFreeAllVolume;
    public final int changed;

    public PeriodicListItemLambda(
            Modifier modifier,
            int regularPrice,
            int periodicPrice,
            boolean isRejectedAByAppstore,
            boolean hasFreeCampaign,
            boolean isAlreadyPurchased,
            boolean isRental,
            String readTimeRemain,
            boolean isFreeAllVolume,
            int changed
    ) {
        this.modifier = modifier;
        this.regularPrice = regularPrice;
        this.periodicPrice = periodicPrice;
        this.isRejectedAByAppstore = isRejectedAByAppstore;
        this.hasFreeCampaign = hasFreeCampaign;
        this.isAlreadyPurchased = isAlreadyPurchased;
        this.isRental = isRental;
        this.readTimeRemain = readTimeRemain;
        this.isFreeAllVolume = isFreeAllVolume;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // With changed at 8 the OR gives 9, which updateChangedFlags then adjusts before PriceRow
        // receives it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PeriodicListItemKt.PriceRow(
                this.modifier, this.regularPrice, this.periodicPrice, this.isRejectedAByAppstore, this.hasFreeCampaign,
                this.isAlreadyPurchased, this.isRental, this.readTimeRemain, this.isFreeAllVolume, composer,
                updateChangedFlags
        );
        return Unit.INSTANCE;
    }
}
