/*
 * Replays a MangaRewardBadge call with the captured incentive and its horizontal and vertical
 * padding when invoked with a Composer.
 */
package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.MangaRewardIncentive;
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaRewardBadgeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RewardBadgeLambda implements Function2 {
    public final MangaRewardIncentive $incentive;
    public final float $horizontalPadding;
    public final float $verticalPadding;
    public final int $changed;

    public RewardBadgeLambda(MangaRewardIncentive mangaRewardIncentive, float f, float f2, int i) {
        this.$incentive = mangaRewardIncentive;
        this.$horizontalPadding = f;
        this.$verticalPadding = f2;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 is set on the stored mask before updateChangedFlags, so a stored 2 becomes
        // updateChangedFlags(3). The second invoke argument is neither cast nor read, so any
        // value, null included, is accepted.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        MangaRewardBadgeKt.MangaRewardBadge(this.$incentive, this.$horizontalPadding, this.$verticalPadding, (Composer) obj, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
