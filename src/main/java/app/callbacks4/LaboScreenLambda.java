package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_mymenu.LaboScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for LaboSectionView. It has a single target, so there is no kind field.
 */
public final class LaboScreenLambda implements Function2 {
    public final String text;
    public final boolean flagA;
    public final boolean flagB;
    public final Function1 onChange;
    public final Function0 onAction;
    public final int tabIndex;
    public final int changedBits;
    public final int flags;

    public LaboScreenLambda(String str, boolean z, boolean z2, Function1 function1, Function0 function0, int i, int i2, int i3) {
        this.text = str;
        this.flagA = z;
        this.flagB = z2;
        this.onChange = function1;
        this.onAction = function0;
        this.tabIndex = i;
        this.changedBits = i2;
        this.flags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Only changedBits gets the low bit and goes through updateChangedFlags; flags is passed
        // unchanged as the last argument.
        LaboScreenKt.LaboSectionView(this.text, this.flagA, this.flagB, this.onChange, this.onAction, this.tabIndex, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.flags);
        return Unit.INSTANCE;
    }
}
