/*
 * Supplies a keyframes configuration block: invoke receives the KeyframesSpecConfig and writes a
 * duration plus two keyframes into it. Every value of kind leads to the same three calls.
 */
package app.animation.lambda;

import androidx.compose.animation.core.KeyframesSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Configures a 400 ms keyframe animation from startValue to endValue.
public final class KeyframesConfigLambda implements Function1 {
    public final int kind;
    public final float startValue;
    public final float endValue;

    public KeyframesConfigLambda(float startValue, float endValue, int kind) {
        this.kind = kind;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final Object invoke(Object o) {
        int i = kind;
        // Any argument that is not a KeyframesSpecConfig fails here with ClassCastException.
        KeyframesSpec.KeyframesSpecConfig keyframesSpecConfig = (KeyframesSpec.KeyframesSpecConfig) o;
        switch (i) {
            case 0:
                {
                    keyframesSpecConfig.setDurationMillis(400);
                    // at pins a value to a time in milliseconds. Because the start is at 0 and the
                    // end is at 400, equal to the duration, the two keyframes span the whole
                    // animation.
                    keyframesSpecConfig.at(startValue, 0);
                    keyframesSpecConfig.at(endValue, 400);
                    return Unit.INSTANCE;
                }
            default:
                {
                    keyframesSpecConfig.setDurationMillis(400);
                    keyframesSpecConfig.at(startValue, 0);
                    keyframesSpecConfig.at(endValue, 400);
                    return Unit.INSTANCE;
                }
        }
    }
}
