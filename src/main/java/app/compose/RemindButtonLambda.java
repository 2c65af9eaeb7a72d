/*
 * Replays one of two composables that take the same enabled flag, click and dismiss callbacks and
 * flags. Kind 0 draws I2IRemindButton and any other kind draws ShareConfirmDialog. invoke unboxes
 * the changed argument and hands it to a helper, which leaves it unused and rebuilds the flags
 * from the stored changedFlags.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_product_detail.I2IRemindButtonKt;
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Compose lambda for the remind button and the shorten-charge dialog
public final class RemindButtonLambda implements Function2 {
    /**
     * Only 0 selects I2IRemindButton, and every other value selects ShareConfirmDialog.
     */
    public final int kind;
    public final boolean isEnabled;
    public final Function0 onClick;
    /**
     * Both targets take onClick before onDismiss. Since both are Function0, swapping them still
     * compiles.
     */
    public final Function0 onDismiss;
    public final int changedFlags;

    public RemindButtonLambda(boolean isEnabled, Function0 onClick, Function0 onDismiss,
            int changedFlags, int kind) {
        this.kind = kind;
        this.isEnabled = isEnabled;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = ((Number) changed).intValue();
        {
            switch (kind) {
                case 0:
                    return invoke0((Composer) composer, i);
                default:
                    return invoke1((Composer) composer, i);
            }
        }
    }

    private Object invoke0(Composer composer, int i) {
        boolean isEnabled = this.isEnabled;
        Function0 onClick = this.onClick;
        Function0 onDismiss = this.onDismiss;
        // Bit 0 is ORed in first, so a stored 4 becomes 5 before updateChangedFlags.
        int primes = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        I2IRemindButtonKt.I2IRemindButton(isEnabled, onClick, onDismiss, composer, primes);
        return Unit.INSTANCE;
    }

    private Object invoke1(Composer composer, int i) {
        boolean isEnabled = this.isEnabled;
        Function0 onClick = this.onClick;
        Function0 onDismiss = this.onDismiss;
        int primes = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ShortenChargeScreenKt.ShareConfirmDialog(isEnabled, onClick, onDismiss, composer, primes);
        return Unit.INSTANCE;
    }
}
