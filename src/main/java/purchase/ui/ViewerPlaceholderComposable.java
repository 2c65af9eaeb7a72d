/*
 * Draws one of five small composables, each taking a flags word, a Composer, a modifier, a text
 * and a click action, so one class can replay any of them. The selector, fixed at construction,
 * chooses the target in invoke. The first constructor always gives selector 0 and so a
 * PurchaseButton, while the second accepts any selector.
 */
package purchase.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;
import jp.quatenex.linemanga.android.feature_viewer.ContinuouslyReadButtonKt;
import jp.quatenex.linemanga.android.feature_viewer.DailyLotteryPopupKt;
import jp.quatenex.linemanga.android.feature_viewer.DallaRaHeaderKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ViewerPlaceholderComposable implements Function2 {
    public final int selector;
    public final Modifier modifier;
    public final String text;
    public final Function0 onClick;
    public final int changedBits;

    /**
     * Shortcut for the purchase button: selector is fixed at 0 whatever the other arguments are.
     */
    public ViewerPlaceholderComposable(String text, Modifier modifier, Function0 onClick, int changedBits) {
        this.selector = 0;
        this.text = text;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    /**
     * Takes the flags word before the selector, so swapping the first two int arguments draws a
     * different composable with the wrong flags.
     */
    public ViewerPlaceholderComposable(int changedBits, int selector, Modifier modifier, String text, Function0 onClick) {
        this.selector = selector;
        this.modifier = modifier;
        this.text = text;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object p1) {
        ((Integer) p1).getClass();
        // Selectors 0 to 3 map to the listed buttons and popup. Any other value, including
        // negatives, falls through to DallaRaHeader.
        switch (this.selector) {
            case 0:
                // Each branch puts the flags word first, with bit 0 set, and the Composer second,
                // unlike the other classes here. For changedBits 2, the callee gets
                // updateChangedFlags(3).
                CoinPurchaseScreenKt.PurchaseButton(RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), (Composer) composer, this.modifier, this.text, this.onClick);
                break;
            case 1:
                EmptyContentKt.EmptyLayoutActionButton(RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), (Composer) composer, this.modifier, this.text, this.onClick);
                break;
            case 2:
                ContinuouslyReadButtonKt.ContinuouslyReadButton(RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), (Composer) composer, this.modifier, this.text, this.onClick);
                break;
            case 3:
                DailyLotteryPopupKt.DailyLotteryPopup(RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), (Composer) composer, this.modifier, this.text, this.onClick);
                break;
            default:
                DallaRaHeaderKt.DallaRaHeader(RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), (Composer) composer, this.modifier, this.text, this.onClick);
                break;
        }
        return Unit.INSTANCE;
    }
}
