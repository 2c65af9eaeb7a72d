/*
 * Holds one dp value and a flag word and, when invoked with a Composer, renders one of three
 * composables that each take only that value. Kind 0 selects bookMark, kind 1 SizedItem and any
 * other kind ShortenChargePieChart.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_product_detail.StoreEpisodeItemKt;
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.LegacyTabletListItemBookKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A {@link Function2} that delegates to
 * {@link StoreEpisodeItemKt#bookMark},
 * {@link LegacyTabletListItemBookKt#SizedItem},
 * or {@link ShortenChargeScreenKt#shortenChargePieChart}.
 */
public final class ItemComposable implements Function2 {
    public final float dp;
    public final int flags;
    public final int kind;

    /**
     * kind comes last. dp and changedFlags are the only data passed on to the composable.
     */
    public ItemComposable(float dp, int changedFlags, int kind) {
        this.kind = kind;
        this.dp = dp;
        this.flags = changedFlags;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(Object composer, Object ignoredChanged) {
        Composer afterComposer = (Composer) composer;
        Integer afterChanged = (Integer) ignoredChanged;
        // Each branch unboxes or null-checks the incoming changed value and then ignores it. It
        // passes the stored flags with the low bit set instead, so flags 2 is sent as
        // updateChangedFlags(3).
        switch (kind) {
            case 0:
                afterChanged.intValue();
                int afterChanged2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                StoreEpisodeItemKt.bookMark(dp, afterComposer, afterChanged2);
                return Unit.INSTANCE;
            case 1:
                afterChanged.getClass();
                int afterChanged3 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                LegacyTabletListItemBookKt.SizedItem(dp, afterComposer, afterChanged3);
                return Unit.INSTANCE;
            default:
                afterChanged.intValue();
                int afterChanged4 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ShortenChargeScreenKt.ShortenChargePieChart(dp, afterComposer, afterChanged4);
                return Unit.INSTANCE;
        }
    }
}
