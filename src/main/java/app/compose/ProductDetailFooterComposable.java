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
 * When called with a Composer, re-runs the product detail footer with the captured top margin,
 * footer model, campaign info and three callbacks.
 */
public final class ProductDetailFooterComposable implements Function2 {
    public final float topMarginDp;
    public final IntegratedProductDetailEpisodeListFooter uiModel;
    public final PromotionCampaignInfo campaignInfo;
    public final Function0 onGarriFenImpEvent;
    public final Function1 onAllEpisodeClick;
    public final Function1 onGarriFenClick;
    public final int $changed;

    public ProductDetailFooterComposable(float topMarginDp, IntegratedProductDetailEpisodeListFooter uiModel, PromotionCampaignInfo campaignInfo, Function0 onGarriFenImpEvent, Function1 onAllEpisodeClick, Function1 onGarriFenClick, int $changed) {
        this.topMarginDp = topMarginDp;
        this.uiModel = uiModel;
        this.campaignInfo = campaignInfo;
        this.onGarriFenImpEvent = onGarriFenImpEvent;
        this.onAllEpisodeClick = onAllEpisodeClick;
        this.onGarriFenClick = onGarriFenClick;
        this.$changed = $changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Arguments must follow productDetailFooter's order exactly. onAllEpisodeClick and
        // onGarriFenClick share a type, so swapping them would compile and send clicks to the wrong
        // handler. Bit 0 forces the redraw.
        ProductDetailFooterKt.ProductDetailFooter(this.topMarginDp, this.uiModel, this.campaignInfo, this.onGarriFenImpEvent, this.onAllEpisodeClick, this.onGarriFenClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
