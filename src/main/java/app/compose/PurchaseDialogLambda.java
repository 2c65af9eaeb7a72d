/*
 * Replays one of three composables through a single Function2 type: UsingItemCount, CoinTable or
 * BonusText. Each constructor fixes kind to 0, 1 or 2 and spreads its arguments over two int
 * fields and two Object fields. invoke casts those Object fields back to the types its branch
 * needs. Because only the constructors set kind, each branch reads the fields in the layout its
 * own constructor wrote. All three branches set bit 0 of the stored flags before
 * updateChangedFlags and ignore the changed argument after the cast.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.BillingCoinItem;
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogKt;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Compose lambda for multiple composables
public final class PurchaseDialogLambda implements Function2 {
    public final int kind;
    public final int primary;
    public final int secondary;
    /**
     * Holds onCancel for kind 0, the Function0 named legalStrings for kind 1 and the bonus type
     * for kind 2.
     */
    public final Object bonusTypeOrAction;
    /**
     * Holds onBuy for kind 0 and a Modifier for kinds 1 and 2.
     */
    public final Object modifierOrAction;
    public final int changedFlags;

    // Constructor for usingItemCount
    public PurchaseDialogLambda(int primary, int secondary, Function0 onCancel, Function0 onBuy,
            int changedFlags) {
        // Kind 0 keeps onCancel in bonusTypeOrAction and onBuy in modifierOrAction, and invoke
        // reads them back in that pairing.
        this.kind = 0;
        this.primary = primary;
        this.secondary = secondary;
        this.bonusTypeOrAction = onCancel;
        this.modifierOrAction = onBuy;
        this.changedFlags = changedFlags;
    }

    // Constructor for CoinTable
    public PurchaseDialogLambda(Modifier modifier, int alpha, int maxLines,
            Function0 legalStrings, int changedFlags) {
        this.kind = 1;
        this.modifierOrAction = modifier;
        this.primary = alpha;
        this.secondary = maxLines;
        this.bonusTypeOrAction = legalStrings;
        this.changedFlags = changedFlags;
    }

    // Constructor for BonusText
    public PurchaseDialogLambda(BillingCoinItem.BonusType bonusType, int alpha, int maxLines,
            Modifier bottomPadding, int changedFlags) {
        // The CoinTable and BonusText constructors differ in their first and fourth parameter
        // types, which is how a call chooses between them.
        this.kind = 2;
        this.bonusTypeOrAction = bonusType;
        this.primary = alpha;
        this.secondary = maxLines;
        this.modifierOrAction = bottomPadding;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                ((Number) changed).intValue();
                {
                    Composer composer1 = (Composer) composer;
                    int alpha = this.primary;
                    int maxLines = this.secondary;
                    Function0 onCancel = (Function0) this.bonusTypeOrAction;
                    Function0 onBuy = (Function0) this.modifierOrAction;
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

                    ChargeBoostItemUseScreenKt.UsingItemCount(alpha, maxLines, onCancel, onBuy, composer1, changedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                ((Number) changed).intValue();
                {
                    Composer composer1 = (Composer) composer;
                    Modifier modifier = (Modifier) this.modifierOrAction;
                    int alpha = this.primary;
                    int maxLines = this.secondary;
                    Function0 legalStrings = (Function0) this.bonusTypeOrAction;
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

                    PurchaseConfirmDialogKt.CoinTable(modifier, alpha, maxLines, legalStrings, composer1, changedFlags);
                    return Unit.INSTANCE;
                }
            // Any kind other than 0 or 1 lands here, but only the BonusText constructor sets such
            // a value. The casts to BonusType and Modifier therefore match what it stored.
            default:
                ((Number) changed).intValue();
                {
                    Composer composer1 = (Composer) composer;
                    BillingCoinItem.BonusType bonusType = (BillingCoinItem.BonusType) this.bonusTypeOrAction;
                    int alpha = this.primary;
                    int maxLines = this.secondary;
                    Modifier bottomPadding = (Modifier) this.modifierOrAction;
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

                    CoinPurchaseScreenKtKt.BonusText(bonusType, alpha, maxLines, bottomPadding, composer1, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
