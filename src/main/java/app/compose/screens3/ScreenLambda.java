/*
 * Re-runs one of two header composables with stored arguments when Compose calls it with a
 * Composer and an Int: ImageCropHeader for kind 0, ShortenChargeHeader for any other kind. The
 * title, the two callbacks and the changed mask are captured at construction and reused on every
 * call.
 */
package app.compose.screens3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_mymenu.crop.component.ImageCropHeaderKt;
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    // selects which composable is recomposed
    public final int kind;
    public final String title;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final int changed;

    public ScreenLambda(String str, Function0 function0, Function0 function02, int i, int i2) {
        this.kind = i2;
        this.title = str;
        this.firstAction = function0;
        this.secondAction = function02;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Number) obj2).intValue();
                // Bit 0 is set on the stored changed mask before updateChangedFlags, which Compose
                // reads as a forced run of the composable.
                ImageCropHeaderKt.ImageCropHeader(this.title, this.firstAction, this.secondAction, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                // ShortenChargeHeader takes one more Int argument, passed here as 0.
                ShortenChargeScreenKt.ShortenChargeHeader(this.title, this.firstAction, this.secondAction, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
                return Unit.INSTANCE;
        }
    }
}
