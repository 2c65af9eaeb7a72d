/*
 * Wraps one incentive and a changed mask so a reward composable can be called again through
 * Function2.invoke with a Composer and an Integer. The $type tag selects MangaRewardInsetBadge for
 * 0 and MangaRewardIncentiveToast for any other value. Both get the incentive, the composer and
 * the same derived mask.
 */
package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.MangaRewardIncentive;
import jp.quatenex.linemanga.android.feature_viewer.MangaRewardIncentiveToastKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaRewardInsetBadgeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RewardInsetBadgeLambda implements Function2 {
    // 0 = inset badge, otherwise incentive toast
    public final int $type;
    public final MangaRewardIncentive $incentive;
    public final int $changed;

    /**
     * The mask comes before the tag in the parameter list (i then i2), while the fields store the
     * tag first.
     */
    public RewardInsetBadgeLambda(MangaRewardIncentive mangaRewardIncentive, int i, int i2) {
        this.$type = i2;
        this.$incentive = mangaRewardIncentive;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$type) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                MangaRewardInsetBadgeKt.MangaRewardInsetBadge(this.$incentive, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                MangaRewardIncentive mangaRewardIncentive = this.$incentive;
                MangaRewardIncentiveToastKt.MangaRewardIncentiveToast(mangaRewardIncentive, composer2, iUpdateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
