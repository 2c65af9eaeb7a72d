/*
 * Holds the arguments for one of two StoreTopBannerKt composables and calls it when invoked with a
 * Composer and an Integer. Variant 0 calls storeTopBanner, and every other value calls
 * storeTopEventBanner. Both receive the banner item, the two Function2 slots, the modifier and the
 * adjusted flags in the same order, so one set of fields serves either target.
 */
package app.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_tankobon.StoreTopBannerKt;
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// 배너 Composable 재구성 람다 - variant 로 두 가지 레이아웃 중 하나를 호출
public final class StoreTopBannerWrapper implements Function2 {
    public final int variant;
    public final StoreTopItem.BannerItem bannerItem;
    public final Function2 contentSlot;
    public final Function2 actionSlot;
    public final Modifier modifier;
    public final int flags;

    public StoreTopBannerWrapper(StoreTopItem.BannerItem bannerItem, Function2 contentSlot, Function2 actionSlot, Modifier modifier, int flags, int variant) {
        this.variant = variant;
        this.bannerItem = bannerItem;
        this.contentSlot = contentSlot;
        this.actionSlot = actionSlot;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object p2) {
        // Each branch casts the first argument to Composer and unboxes or null-checks the second;
        // a null second argument throws NullPointerException before any composable runs.
        switch (variant) {
            case 0: {
                Composer composer1 = (Composer)composer;
                ((Integer)p2).getClass();
                // flags | 1 sets bit 0, e.g. 4 becomes 5, before updateChangedFlags.
                int it = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                StoreTopBannerKt.storeTopBanner(this.bannerItem, this.contentSlot, this.actionSlot, this.modifier, composer1, it);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer1 = (Composer)composer;
                ((Integer)p2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                StoreTopBannerKt.storeTopEventBanner(this.bannerItem, this.contentSlot, this.actionSlot, this.modifier, composer1, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
