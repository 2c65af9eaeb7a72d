/*
 * Stores every argument of StoreTopBanner except the composer and flags. Whenever it is invoked
 * with a Composer and an Integer, it passes them through unchanged and in the same order. Only the
 * flags are derived, so a change to StoreTopBanner's parameter list must be mirrored in both the
 * constructor and invoke.
 */
package app.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_tankobon.StoreTopBannerKt;
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// 배너 Composable 재구성 람다
public final class StoreTopBannerWithMetrics implements Function2 {
    public final StoreTopItem.BannerItem bannerItem;
    public final float pageWidth;
    public final Function1 onPagerItemClick;
    public final Function1 onPagerScrolled;
    public final Modifier modifier;
    public final float pageSpacing;
    public final float startPadding;
    public final long autoScrollIntervalMs;
    public final int flags;

    public StoreTopBannerWithMetrics(StoreTopItem.BannerItem bannerItem, float pageWidth, Function1 onPagerItemClick, Function1 onPagerScrolled, Modifier modifier, float pageSpacing, float startPadding, long autoScrollIntervalMs, int flags) {
        this.bannerItem = bannerItem;
        this.pageWidth = pageWidth;
        this.onPagerItemClick = onPagerItemClick;
        this.onPagerScrolled = onPagerScrolled;
        this.modifier = modifier;
        this.pageSpacing = pageSpacing;
        this.startPadding = startPadding;
        this.autoScrollIntervalMs = autoScrollIntervalMs;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object p2) {
        Composer composer1 = (Composer)composer;
        ((Integer)p2).getClass();
        // Bit 0 of the stored flags is set first, e.g. flags 0 becomes 1, and updateChangedFlags
        // then maps the result.
        int it = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        StoreTopBannerKt.StoreTopBanner(this.bannerItem, this.pageWidth, this.onPagerItemClick, this.onPagerScrolled, this.modifier, this.pageSpacing, this.startPadding, this.autoScrollIntervalMs, composer1, it);
        return Unit.INSTANCE;
    }
}
