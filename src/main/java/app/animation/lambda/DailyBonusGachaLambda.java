package app.animation.lambda;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_recommend.home.component.animation.DailyBonusGachaAnimationKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

/**
 * Restarts DailyBonusGachaAnimation with the captured flow, animatables, values and callback. The
 * stored arguments must stay in the order the animation function takes them.
 */
public final class DailyBonusGachaLambda implements Function2 {
    public final Flow flow;
    public final Animatable firstAnimatable;
    public final Animatable secondAnimatable;
    public final float firstValue;
    public final float secondValue;
    public final Function0 callback;
    public final int changed;

    public DailyBonusGachaLambda(Flow flow, Animatable firstAnimatable, Animatable secondAnimatable, float firstValue,
            float secondValue, Function0 callback, int changed) {
        this.flow = flow;
        this.firstAnimatable = firstAnimatable;
        this.secondAnimatable = secondAnimatable;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Setting bit 0 forces the restarted call to recompose. Only one flag word is needed
        // because the target takes a single changed parameter.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        DailyBonusGachaAnimationKt.DailyBonusGachaAnimation(flow, firstAnimatable, secondAnimatable, firstValue,
                secondValue, callback, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
