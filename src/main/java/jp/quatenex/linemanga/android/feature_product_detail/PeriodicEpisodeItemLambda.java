/*
 * Re-renders the mark area of a periodic episode row in Compose. The seven flags and the tooltip
 * are fixed at construction, and each invoke passes them in order to MarkArea along with the
 * Composer it receives. The order matters because MarkArea takes seven booleans in a row. Swapping
 * two of them, such as isFree and canCharge, still compiles but feeds each value to a different
 * parameter.
 */
package jp.quatenex.linemanga.android.feature_product_detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PeriodicEpisodeItemLambda implements Function2 {
    public final boolean allowCharge;
    public final boolean enableZeroPass;
    public final boolean allowChargeByZeroPass;
    public final boolean readingRestricted;
    public final boolean isFree;
    public final boolean canCharge;
    public final boolean isRead;
    public final Tooltip tooltip;
    /**
     * Captured at construction and reused on every call in place of the Integer passed to invoke.
     */
    public final int changedBits;

    public PeriodicEpisodeItemLambda(boolean allowCharge, boolean enableZeroPass, boolean allowChargeByZeroPass, boolean readingRestricted, boolean isFree, boolean canCharge, boolean isRead, Tooltip tooltip, int changed) {
        this.allowCharge = allowCharge;
        this.enableZeroPass = enableZeroPass;
        this.allowChargeByZeroPass = allowChargeByZeroPass;
        this.readingRestricted = readingRestricted;
        this.isFree = isFree;
        this.canCharge = canCharge;
        this.isRead = isRead;
        this.tooltip = tooltip;
        this.changedBits = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer)composerObject;
        ((Integer)changedObject).intValue();
        // The OR sets the lowest bit, so 0 becomes 1 and 6 becomes 7 before updateChangedFlags
        // adjusts them.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        PeriodicEpisodeItemKt.MarkArea(this.allowCharge, this.enableZeroPass, this.allowChargeByZeroPass, this.readingRestricted, this.isFree, this.canCharge, this.isRead, this.tooltip, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
