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
    /**
     * Holds every argument of one StoreTopBanner call so Compose can rerun it when its scope
     * restarts.
     */
    public final StoreTopItem.BannerItem bannerItem;
    public final float scale;
    public final Function1 onClick;
    public final Function1 onImpression;
    public final Modifier modifier;
    public final float padding;
    public final float spacing;
    public final long itemId;
    public final int flags;

    public StoreTopBannerWithMetrics(StoreTopItem.BannerItem bannerItem, float scale, Function1 onClick, Function1 onImpression, Modifier modifier, float padding, float spacing, long itemId, int flags) {
        this.bannerItem = bannerItem;
        this.scale = scale;
        this.onClick = onClick;
        this.onImpression = onImpression;
        this.modifier = modifier;
        this.padding = padding;
        this.spacing = spacing;
        this.itemId = itemId;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object p2) {
        Composer composer1 = (Composer)composer;
        ((Integer)p2).getClass();
        // Bit 0 forces recomposition; the captured flags come from the original call, not from p2.
        int it = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        StoreTopBannerKt.StoreTopBanner(this.bannerItem, this.scale, this.onClick, this.onImpression, this.modifier, this.padding, this.spacing, this.itemId, composer1, it);
        return Unit.INSTANCE;
    }
}
