/*
 * Holds the arguments of one BookShelfInsertProgressDialog call so that Compose can run it again
 * as a (Composer, Integer) function. invoke casts its first argument to the Composer, unboxes the
 * second only as a type check, and repeats the call with the captured event, callback and flags.
 */
package compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookShelfInsertProgressDialogEvent;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.BookShelfInsertProgressDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BookShelfInsertProgressDialogLambda implements Function2 {
    /**
     * Picks a branch of the switch in invoke, and both branches make the same call.
     */
    public final int kind;

    public final BookShelfInsertProgressDialogEvent event;
    public final Function0 callback;
    /**
     * The caller's changed-flags bit field; invoke sets its lowest bit before updateChangedFlags,
     * so a stored 4 goes in as 5.
     */
    public final int changed;

    public BookShelfInsertProgressDialogLambda(
            BookShelfInsertProgressDialogEvent event,
            Function0 callback,
            int changed,
            int kind
    ) {
        this.kind = kind;
        this.event = event;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        // Both casts throw if the arguments are not a Composer and an Integer, and a null second
        // argument fails when unboxed; the integer value itself is never used.
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        switch (kind) {
            case 0: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(
                        this.changed | 1
                );
                BookShelfInsertProgressDialogKt.BookShelfInsertProgressDialog(
                        this.event, this.callback, composer, updateChangedFlags
                );
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(
                        this.changed | 1
                );
                BookShelfInsertProgressDialogKt.BookShelfInsertProgressDialog(
                        this.event, this.callback, composer, updateChangedFlags
                );
                return Unit.INSTANCE;
            }
        }
    }
}
