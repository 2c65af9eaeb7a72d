/*
 * Replays a ZeroPassFooterLabel call with the captured ZeroPass, click handler and change flags.
 * Two composables share that name in different packages. Kind 0 calls the bookshelf component one,
 * and every other kind calls the design-system one with the same arguments.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.api.response.ZeroPass;
import jp.quatenex.linemanga.android.feature_bookshelf.component.ZeroPassFooterLabelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposes one of the two ZeroPassFooterLabel composables, chosen by kind.
public final class ZeroPassFooterLambda implements Function2 {
    public final int kind;
    public final ZeroPass zeroPass;
    public final Function0 onClick;
    public final int changed;

    /**
     * kind is the last parameter here, after changed; swapping the two would select the wrong
     * composable.
     */
    public ZeroPassFooterLambda(ZeroPass zeroPass, Function0 onClick, int changed, int kind) {
        this.kind = kind;
        this.zeroPass = zeroPass;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int i = kind;
        Composer composer = (Composer) o;
        switch (i) {
            case 0:
                {
                    // Both branches set the low flag bit first, e.g. 0 becomes 1, and the second
                    // argument of invoke is never read.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ZeroPassFooterLabelKt.ZeroPassFooterLabel(zeroPass, onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ZeroPassFooterLabelKt
                            .ZeroPassFooterLabel(zeroPass, onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
