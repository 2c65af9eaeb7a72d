/*
 * Turns a selector that works on states into a two-argument function that works on float offsets.
 * Each call looks up both offsets, asks the selector for a config and lets that config compute the
 * threshold with the stored density.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component;

import androidx.compose.ui.unit.Density;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;

/** Maps two offsets to their states and computes the threshold configured between them. */
public final class ThresholdLookup implements Function2 {
    /**
     * Keys are Float offsets, and MapsKt.getValue throws NoSuchElementException when an offset is
     * not a key, so both arguments must be exact keys of this map.
     */
    public final Object thresholdsByFraction;
    public final Function2 thresholdSelector;
    public final Density density;

    public ThresholdLookup(Map thresholdsByFraction, Function2 thresholdSelector, Density density) {
        this.thresholdsByFraction = thresholdsByFraction;
        this.thresholdSelector = thresholdSelector;
        this.density = density;
    }

    @Override
    public final Object invoke(Object from, Object to) {
        float fromValue = ((Float) from).floatValue();
        float toValue = ((Float) to).floatValue();
        // from and to keep their order in both the selector call and computeThreshold.
        return ((ThresholdConfig) this.thresholdSelector.invoke(MapsKt.getValue((Map) this.thresholdsByFraction, Float.valueOf(fromValue)), MapsKt.getValue((Map) this.thresholdsByFraction, Float.valueOf(toValue)))).computeThreshold(this.density, fromValue, toValue);
    }
}
