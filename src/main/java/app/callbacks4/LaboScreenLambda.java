/*
 * Holds every argument of one LaboSectionView call so Compose can run that call again with a new
 * Composer. invoke casts its two arguments and forwards the stored values, in constructor order,
 * to the composable.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_mymenu.LaboScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LaboScreenLambda implements Function2 {
    public final String title;
    public final boolean showLeadingSpacer;
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final Function0 onClick;
    public final int cacheSize;
    /**
     * Changed mask captured with the other arguments. invoke never passes it raw: it sets bit 0
     * and runs it through updateChangedFlags first.
     */
    public final int changedBits;
    public final int flags;

    public LaboScreenLambda(String str, boolean z, boolean z2, Function1 function1, Function0 function0, int i, int i2, int i3) {
        this.title = str;
        this.showLeadingSpacer = z;
        this.checked = z2;
        this.onCheckedChange = function1;
        this.onClick = function0;
        this.cacheSize = i;
        this.changedBits = i2;
        this.flags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The Integer cast above only checks the second argument's type and discards its value,
        // throwing if it is null or not an Integer. The mask sent on is changedBits with bit 0
        // set, so 4 becomes 5 before updateChangedFlags, while flags goes last exactly as stored.
        LaboScreenKt.LaboSectionView(this.title, this.showLeadingSpacer, this.checked, this.onCheckedChange, this.onClick, this.cacheSize, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.flags);
        return Unit.INSTANCE;
    }
}
