/*
 * Replays a call to popupBalloonText for use as a recompose lambda that takes a Composer and an
 * Integer. The call uses the text, position, offset, open state and dismiss callback captured at
 * construction. Both switch branches build the identical call, so the kind value does not change
 * what is drawn. The Integer argument is unboxed and ignored.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.component.BalloonAllowPosition;
import jp.quatenex.linemanga.android.feature_bookshelf.component.BalloonTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BalloonTextLambda implements Function2 {
    /**
     * The change bitmask recorded from the original call. Bit 0 is set on replay, and
     * updateChangedFlags may adjust it further before it is passed back.
     */
    public final int $changed;
    public final BalloonAllowPosition $position;
    public final long $offset;
    public final MutableState $isOpen;
    public final Function0 $onDismiss;
    public final int kind;
    public final String $text;

    public BalloonTextLambda(String text, BalloonAllowPosition position, long offset, MutableState isOpen, Function0 onDismiss, int changed, int kind) {
        this.kind = kind;
        this.$text = text;
        this.$position = position;
        this.$offset = offset;
        this.$isOpen = isOpen;
        this.$onDismiss = onDismiss;
        this.$changed = changed;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any kind other than 0 falls to the default branch, which makes the same call, so no
        // value of kind is rejected.
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // Bit 0 is ORed in so the replay counts as forced. The open state is passed as
                    // the same MutableState object, so the replay sees its current value.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    MutableState state = $isOpen;
                    Function0 function = $onDismiss;
                    BalloonTextKt.popupBalloonText($text, $position, $offset, state, function, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // As in the first branch, a stored changed of 0 becomes 1 before
                    // updateChangedFlags, so even a replay whose recorded flags were all clear is
                    // forced.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    MutableState state = $isOpen;
                    Function0 function = $onDismiss;
                    BalloonTextKt.popupBalloonText($text, $position, $offset, state, function, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

}
