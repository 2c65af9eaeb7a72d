/*
 * Stores a view model, a flag and thirteen callbacks, and calls CoinPurchaseScreen with them in
 * declaration order whenever it is invoked with a Composer. The screen receives two flags words:
 * the first built from changedBits with bit 0 set, the second from changedBits2 as it is. The
 * Integer passed as the second argument is only cast and checked for null, so the flags always
 * come from the stored fields.
 */
package purchase.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CoinPurchaseScreenComposable implements Function2 {
    public final CoinPurchaseViewModel viewModel;
    public final boolean flag;
    public final Function0 onBack;
    public final Function1 onItemSelect;
    /**
     * onAmountSelect is the only two-argument callback. Like the Function0 and Function1
     * callbacks, it is kept as a raw type.
     */
    public final Function2 onAmountSelect;
    public final Function0 onRetry;
    public final Function0 onClose;
    public final Function1 onBannerSelect;
    public final Function1 onCampaignSelect;
    public final Function0 onShortageAction;
    public final Function1 onCoinSelect;
    public final Function0 onPurchase;
    public final Function0 onRestore;
    public final Function1 onTabSelect;
    public final Function1 onFooterSelect;
    public final int changedBits;
    public final int changedBits2;

    /**
     * Parameters line up one to one with the fields and with the CoinPurchaseScreen arguments.
     * Adding a callback therefore means changing all three lists at the same position.
     */
    public CoinPurchaseScreenComposable(CoinPurchaseViewModel viewModel, boolean flag, Function0 onBack, Function1 onItemSelect, Function2 onAmountSelect, Function0 onRetry, Function0 onClose, Function1 onBannerSelect, Function1 onCampaignSelect, Function0 onShortageAction, Function1 onCoinSelect, Function0 onPurchase, Function0 onRestore, Function1 onTabSelect, Function1 onFooterSelect, int changedBits, int changedBits2) {
        this.viewModel = viewModel;
        this.flag = flag;
        this.onBack = onBack;
        this.onItemSelect = onItemSelect;
        this.onAmountSelect = onAmountSelect;
        this.onRetry = onRetry;
        this.onClose = onClose;
        this.onBannerSelect = onBannerSelect;
        this.onCampaignSelect = onCampaignSelect;
        this.onShortageAction = onShortageAction;
        this.onCoinSelect = onCoinSelect;
        this.onPurchase = onPurchase;
        this.onRestore = onRestore;
        this.onTabSelect = onTabSelect;
        this.onFooterSelect = onFooterSelect;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // With changedBits 2 and changedBits2 0, the screen gets updateChangedFlags(3) and
        // updateChangedFlags(0).
        CoinPurchaseScreenKt.CoinPurchaseScreen(this.viewModel, this.flag, this.onBack, this.onItemSelect, this.onAmountSelect, this.onRetry, this.onClose, this.onBannerSelect, this.onCampaignSelect, this.onShortageAction, this.onCoinSelect, this.onPurchase, this.onRestore, this.onTabSelect, this.onFooterSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedBits2));
        return Unit.INSTANCE;
    }
}
