/*
 * Replays one TabItem call with its stored flag, text, number and action when Compose invokes it
 * with a composer.
 */
package app.bookshelf.log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* Recompose callback that calls the tab item again with the captured arguments. */
public final class PurchasedByIntegratedIdSimpleUpdater implements Function2 {
    public final boolean flag;
    public final String text;
    public final long number;
    public final Function0 action;
    /**
     * One mask is enough because TabItem takes four arguments, which is well under the ten one
     * mask can describe.
     */
    public final int changed;

    public PurchasedByIntegratedIdSimpleUpdater(boolean flag, String text, long number, Function0 action, int changed) {
        this.flag = flag;
        this.text = text;
        this.number = number;
        this.action = action;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Example: changed = 4 becomes 5 before updateChangedFlags, which sets bit 0 so the item
        // runs again even if its arguments match.
        PurchasedByIntegratedIdScreenKt.TabItem(this.flag, this.text, this.number, this.action, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
