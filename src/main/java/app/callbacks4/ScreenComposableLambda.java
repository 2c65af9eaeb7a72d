/*
 * Calls one of three header or content composables again, each taking a title, an enabled flag and
 * two callbacks, with the values captured at construction. The chosen constructor fixes the mode.
 * The three overloads differ only in where the boolean and the two Function0 parameters sit, and
 * each branch passes the values back in the order its constructor took them.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyPostNotificationScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IListHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenComposableLambda implements Function2 {
    public final int mode;
    public final String title;
    public final Function0 onAction;
    public final Function0 secondAction;
    public final boolean enabled;
    public final int flags;

    /**
     * Overloads are chosen purely by parameter position. With the boolean second the mode is 0,
     * third it is 1, fourth it is 2. Reordering a call's arguments therefore silently switches the
     * target composable.
     */
    public ScreenComposableLambda(String title, boolean enabled, Function0 onAction, Function0 secondAction, int flags) {
        this.mode = 0;
        this.title = title;
        this.enabled = enabled;
        this.onAction = onAction;
        this.secondAction = secondAction;
        this.flags = flags;
    }

    public ScreenComposableLambda(String title, Function0 onAction, boolean enabled, Function0 secondAction, int flags) {
        this.mode = 1;
        this.title = title;
        this.onAction = onAction;
        this.enabled = enabled;
        this.secondAction = secondAction;
        this.flags = flags;
    }

    public ScreenComposableLambda(String title, Function0 onAction, Function0 secondAction, boolean enabled, int flags) {
        this.mode = 2;
        this.title = title;
        this.onAction = onAction;
        this.secondAction = secondAction;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // The captured flags get bit 0 set (for example 4 becomes 5) and are normalized by
                // Compose's updateChangedFlags before being passed on.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                String title = this.title;
                boolean enabled = this.enabled;
                MyPostNotificationScreenKt.MyPostNotificationContent(title, enabled, this.onAction, this.secondAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                boolean enabled = this.enabled;
                Function0 secondAction = this.secondAction;
                U2IListHeaderKt.U2IListHeader(this.title, this.onAction, enabled, secondAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // mode is final and set only by the three constructors, to 0, 1 or 2, so this branch
            // serves mode 2 alone.
            default: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                PurchasedByIntegratedIdScreenKt.PurchasedBooksHeader(this.title, this.onAction, this.secondAction, this.enabled, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
