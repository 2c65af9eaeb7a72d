/*
 * Lets one Function2 class re-run either of two composables that take a float and a Modifier. The
 * constructor overload chosen by the order of its first two parameters fixes kind. invoke then
 * calls the matching composable with the new Composer and a mask derived from the stored one.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_product_detail.MangaRewardProgressKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDividerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recompose lambda shared by two composables.
 *
 * kind 0 – MangaRewardProgressKt.RewardProgress(thickness, $changed, composer, modifier)
 * kind 1 – MangaDividerKt.MangaVerticalDivider(modifier, thickness, composer, $changed, $default)
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ProgressDividerLambda implements Function2 {
    // Mask from the original call; both branches set its lowest bit before use.
    public final int flags;
    public final Modifier modifier;
    public final float thickness;
    public final int kind;

    // Float first selects kind 0, the reward progress branch.
    public ProgressDividerLambda(float thickness, Modifier modifier, int flags) {
        this.kind = 0;
        this.thickness = thickness;
        this.modifier = modifier;
        this.flags = flags;
    }

    // Modifier first selects kind 1, the divider branch; both constructors assign the same three
    // fields.
    public ProgressDividerLambda(Modifier modifier, float thickness, int flags) {
        this.kind = 1;
        this.modifier = modifier;
        this.thickness = thickness;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                Composer composer2 = (Composer) composer;
                ((Number) changed).intValue();
                // Sets the lowest bit of the stored mask, so flags of 0 reaches updateChangedFlags
                // as 1.
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // Passes thickness, modifier, the Composer and the mask, in that order.
                MangaRewardProgressKt.RewardProgress(thickness, modifier, composer2, changed2);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer3 = (Composer) composer;
                ((Number) changed).intValue();
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // The trailing int argument is always 0 in this branch, whatever the original call
                // passed.
                MangaDividerKt.MangaVerticalDivider(modifier, thickness, composer3, changed3, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
