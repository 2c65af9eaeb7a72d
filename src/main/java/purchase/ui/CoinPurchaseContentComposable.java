/*
 * Keeps every argument of one CoinPurchaseView call so the view can be drawn again from a
 * Composer. These run from the shortage details and the chosen coin item, through the banner, the
 * two item lists and the campaign, to seven callbacks. invoke casts and unboxes its arguments and
 * passes control to invokeComposer, which makes the call with two flags words. Lists and callbacks
 * are held by reference, so a later change to a list object is what the next redraw passes on.
 */
package purchase.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.BannerData;
import jp.quatenex.linemanga.android.data.BillingCoinItem;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CoinPurchaseContentComposable implements Function2 {
    public final int selector;
    public final CoinPurchaseUiState.ShortageInfo shortageInfo;
    public final BillingCoinItem item;
    public final boolean flag;
    public final BannerData banner;
    /**
     * Coin items handed to the view. With the raw List type, element types are not checked here.
     */
    public final List coinItems;
    public final List bonusItems;
    public final CoinPurchaseUiState.PurchaseCampaign campaign;
    public final Function0 onBack;
    public final Function1 onItemSelect;
    public final Function1 onBannerSelect;
    public final Function0 onRetry;
    public final Function1 onCampaignSelect;
    public final Function0 onClose;
    public final Function0 onPurchase;
    public final int changedBits;
    /**
     * Second flags word, passed to CoinPurchaseView as its last argument.
     */
    public final int changedBits2;

    /**
     * The constructor only assigns fields. selector comes last in the parameter list, so callers
     * must place it after both flags words.
     */
    public CoinPurchaseContentComposable(CoinPurchaseUiState.ShortageInfo shortageInfo, BillingCoinItem item, boolean flag, BannerData banner, List coinItems, List bonusItems, CoinPurchaseUiState.PurchaseCampaign campaign, Function0 onBack, Function1 onItemSelect, Function1 onBannerSelect, Function0 onRetry, Function1 onCampaignSelect, Function0 onClose, Function0 onPurchase, int changedBits, int changedBits2, int selector) {
        this.selector = selector;
        this.shortageInfo = shortageInfo;
        this.item = item;
        this.flag = flag;
        this.banner = banner;
        this.coinItems = coinItems;
        this.bonusItems = bonusItems;
        this.campaign = campaign;
        this.onBack = onBack;
        this.onItemSelect = onItemSelect;
        this.onBannerSelect = onBannerSelect;
        this.onRetry = onRetry;
        this.onCampaignSelect = onCampaignSelect;
        this.onClose = onClose;
        this.onPurchase = onPurchase;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    @Override
    public final Object invoke(Object composer, Object p1) {
        // A null second argument throws during unboxing, before invokeComposer is entered.
        invokeComposer((Composer) composer, (Integer) p1);
        return Unit.INSTANCE;
    }

    private final void invokeComposer(Composer composer, int changed) {
        if (this.selector != 0) {
            // Only the first word is ORed with 1. For changedBits 8 and changedBits2 2, the view
            // receives updateChangedFlags(9) and updateChangedFlags(2).
            CoinPurchaseScreenKt.CoinPurchaseView(this.shortageInfo, this.item, this.flag, this.banner, this.coinItems, this.bonusItems, this.campaign, this.onBack, this.onItemSelect, this.onBannerSelect, this.onRetry, this.onCampaignSelect, this.onClose, this.onPurchase, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedBits2));
        } else {
            CoinPurchaseScreenKt.CoinPurchaseView(this.shortageInfo, this.item, this.flag, this.banner, this.coinItems, this.bonusItems, this.campaign, this.onBack, this.onItemSelect, this.onBannerSelect, this.onRetry, this.onCampaignSelect, this.onClose, this.onPurchase, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedBits2));
        }
    }
}
