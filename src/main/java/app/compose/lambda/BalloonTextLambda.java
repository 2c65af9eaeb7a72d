package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.component.BalloonAllowPosition;
import jp.quatenex.linemanga.android.feature_bookshelf.component.BalloonTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for popupBalloonText. It keeps every argument of the original call so the call
 * can be replayed with the same values.
 */
public final class BalloonTextLambda implements Function2 {
    public final int $changed;
    public final BalloonAllowPosition $position;
    public final long $showDuration;
    public final MutableState $text$delegate;
    public final Function0 $triggerContent;
    public final int kind;
    public final String $text;

    public BalloonTextLambda(String arg1, BalloonAllowPosition arg2, long arg3, MutableState arg4, Function0 arg5, int arg6, int arg7) {
        this.kind = arg7;
        this.$text = arg1;
        this.$position = arg2;
        this.$showDuration = arg3;
        this.$text$delegate = arg4;
        this.$triggerContent = arg5;
        this.$changed = arg6;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every kind makes the same call with the same arguments, so kind only chooses a branch.
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // Bit 0 is ORed in so the replay counts as forced. The text state is passed as
                    // the same MutableState object, so the replay sees its current value.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    MutableState state = $text$delegate;
                    Function0 function = $triggerContent;
                    BalloonTextKt.popupBalloonText($text, $position, $showDuration, state, function, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    MutableState state = $text$delegate;
                    Function0 function = $triggerContent;
                    BalloonTextKt.popupBalloonText($text, $position, $showDuration, state, function, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

}
