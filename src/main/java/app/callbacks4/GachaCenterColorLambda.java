/*
 * Restart callback that redraws GachaCenterNoticeBackground with two packed colours, a Modifier
 * and the stored changed mask. The runtime supplies a fresh Composer on each call, while every
 * other argument stays fixed from construction.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_mymenu.GachaCenterNoticeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GachaCenterColorLambda implements Function2 {
    /**
     * Colour held as a packed long, the form Compose uses for Color values, and forwarded
     * unchanged together with bottomColor.
     */
    public final long topColor;
    public final long bottomColor;
    public final Modifier modifier;
    public final int changed;

    public GachaCenterColorLambda(long topColor, long bottomColor, Modifier modifier, int changed) {
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // Setting bit 0 turns a stored mask of 0 into 1 before updateChangedFlags adjusts it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        GachaCenterNoticeKt.GachaCenterNoticeBackground(this.topColor, this.bottomColor, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
