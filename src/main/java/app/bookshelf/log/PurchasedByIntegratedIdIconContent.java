/*
 * Stores the arguments of one HeaderButton call and replays it when Compose invokes this object
 * with a Composer, ignoring the second argument. The change mask gets its lowest bit set on each
 * replay, and the remaining values, including the click callback, go to HeaderButton unchanged and
 * in order. invoke always returns Unit.INSTANCE.
 */
package app.bookshelf.log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.ColorFilter;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdCoreMethodsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PurchasedByIntegratedIdIconContent implements Function2 {
    public final int changed;
    public final int defaults;
    public final boolean isEnabled;
    public final Function0 onClick;
    public final String label;
    /**
     * Passed as an int alongside labelColor, so swapping these two compiles but shows the wrong
     * icon or color.
     */
    public final int iconRes;
    public final int labelColor;
    public final ColorFilter colorFilter;

    public PurchasedByIntegratedIdIconContent(boolean isEnabled, Function0 onClick, String label, int iconRes, int labelColor, ColorFilter colorFilter, int changed, int defaults) {
        this.isEnabled = isEnabled;
        this.onClick = onClick;
        this.label = label;
        this.iconRes = iconRes;
        this.labelColor = labelColor;
        this.colorFilter = colorFilter;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        // The lowest bit tells Compose to run the body rather than skip it; a captured 2 becomes
        // 3.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        boolean isEnabled = this.isEnabled;
        Function0 onClick = this.onClick;
        String label = this.label;
        int iconRes = this.iconRes;
        int labelColor = this.labelColor;
        PurchasedByIntegratedIdCoreMethodsKt.HeaderButton(isEnabled, onClick, label, iconRes, labelColor, this.colorFilter, composer, updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
