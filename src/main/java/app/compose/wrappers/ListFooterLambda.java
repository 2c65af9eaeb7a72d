/*
 * Stores the arguments of one of two composable calls and replays that call when invoked as a
 * Function2 with a Composer. The constructor used fixes kind. kind decides both how
 * stateOrModifier is cast and which call is made, so the fields are shared between two unrelated
 * parameter lists.
 */
package app.compose.wrappers;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenFooterKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.PickUpAdImagePagerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for OverflowDotIndicator (kind 0) or RewardWarningText (kind 1). stateOrModifier
 * holds a LazyListState or a Modifier to match the kind.
 */
public final class ListFooterLambda implements Function2 {
    // Selects which composable this lambda calls.
    public final int kind;
    /**
     * firstValue, secondValue, firstFlag and secondFlag fill the same slots for both kinds, but
     * their order in the calls differs: kind 0 passes both ints and then both flags, while kind 1
     * alternates flag, int, flag, int.
     */
    public final int firstValue;
    public final int secondValue;
    public final int changedFlags;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Object stateOrModifier;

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

    public ListFooterLambda(int i, int i2, boolean z, boolean z2, LazyListState lazyListState, int i3) {
        this.kind = 0;
        this.firstValue = i;
        this.secondValue = i2;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.stateOrModifier = lazyListState;
        this.changedFlags = i3;
    }

    /**
     * The kind 1 constructor takes Modifier, flag, int, flag, int and then the flags. Putting them
     * into the shared slots this way keeps the order that RewardWarningText expects.
     */
    public ListFooterLambda(Modifier modifier, boolean z, int i, boolean z2, int i2, int i3) {
        this.kind = 1;
        this.stateOrModifier = modifier;
        this.firstFlag = z;
        this.firstValue = i;
        this.secondFlag = z2;
        this.secondValue = i2;
        this.changedFlags = i3;
    }

    public final void invoke(Composer composer, int i) {
        switch (this.kind) {
            case 0:
                // Kind 0 passes one extra trailing argument, always 0, after the updated changed
                // flags.
                PickUpAdImagePagerKt.OverflowDotIndicator(this.firstValue, this.secondValue, this.firstFlag, this.secondFlag, (LazyListState) this.stateOrModifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 0);
                return;
            default:
                GarriFenFooterKt.RewardWarningText((Modifier) this.stateOrModifier, this.firstFlag, this.firstValue, this.secondFlag, this.secondValue, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return;
        }
    }
}
