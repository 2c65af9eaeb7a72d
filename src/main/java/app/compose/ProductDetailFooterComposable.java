package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.IntegratedProductDetailEpisodeListFooter;
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailFooterKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * When called with a Composer, re-runs the product detail footer with the captured elevation,
 * footer, campaign info and three callbacks.
 */
public final class ProductDetailFooterComposable implements Function2 {
    public final float elevation;
    public final IntegratedProductDetailEpisodeListFooter footer;
    public final PromotionCampaignInfo campaignInfo;
    public final Function0 onAction;
    public final Function1 onFirstAction;
    public final Function1 onSecondAction;
    public final int $changed;

    public ProductDetailFooterComposable(float elevation, IntegratedProductDetailEpisodeListFooter footer, PromotionCampaignInfo campaignInfo, Function0 onAction, Function1 onFirstAction, Function1 onSecondAction, int $changed) {
        this.elevation = elevation;
        this.footer = footer;
        this.campaignInfo = campaignInfo;
        this.onAction = onAction;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.$changed = $changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Arguments must follow productDetailFooter's order exactly. onFirstAction and
        // onSecondAction share a type, so swapping them would compile and send clicks to the wrong
        // handler. Bit 0 forces the redraw.
        ProductDetailFooterKt.ProductDetailFooter(this.elevation, this.footer, this.campaignInfo, this.onAction, this.onFirstAction, this.onSecondAction, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
