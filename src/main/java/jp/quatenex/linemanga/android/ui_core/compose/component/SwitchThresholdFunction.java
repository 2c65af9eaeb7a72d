package jp.quatenex.linemanga.android.ui_core.compose.component;

import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.functions.Function2;

/** Uses a zero fractional threshold between any two switch states. */
public final class SwitchThresholdFunction implements Function2 {
    @Override
    public final Object invoke(Object from, Object to) {
        ProvidableCompositionLocal<Boolean> switchLocal = MangaSwitchKt.LocalSwitchFlag;
        // Both states are ignored, so every pair of states gets the same zero fraction.
        return new FractionalThreshold();
    }
}
