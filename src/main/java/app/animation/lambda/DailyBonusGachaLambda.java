/*
 * Captures the arguments of one DailyBonusGachaAnimation call so that the same composable can be
 * run again with the same inputs. invoke takes the Composer as its first argument and ignores the
 * second. It then forwards the six captured values with adjusted change flags and returns Unit.
 */
package app.animation.lambda;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_recommend.home.component.animation.DailyBonusGachaAnimationKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public final class DailyBonusGachaLambda implements Function2 {
    public final Flow isStartAnimation;
    public final Animatable widthAnimate;
    public final Animatable alphaAnimate;
    public final float offsetX;
    public final float offsetY;
    public final Function0 isInitAnimationFinished;
    /**
     * Change-flag bits from the call being replayed; only invoke reads them.
     */
    public final int changed;

    public DailyBonusGachaLambda(Flow isStartAnimation, Animatable widthAnimate, Animatable alphaAnimate, float offsetX,
            float offsetY, Function0 isInitAnimationFinished, int changed) {
        this.isStartAnimation = isStartAnimation;
        this.widthAnimate = widthAnimate;
        this.alphaAnimate = alphaAnimate;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.isInitAnimationFinished = isInitAnimationFinished;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // The low bit is set before the value is normalized through updateChangedFlags, e.g. a
        // captured 6 becomes 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        DailyBonusGachaAnimationKt.DailyBonusGachaAnimation(isStartAnimation, widthAnimate, alphaAnimate, offsetX,
                offsetY, isInitAnimationFinished, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
