/*
 * Replays one of two calls, and the constructor used decides which. The ColumnScopeInstance
 * constructor fixes selector 0, and invoking the object then draws Icon in that column. The
 * ComposableLambda constructor fixes selector 1, and invoking the object then wraps that content
 * in MangaTheme. Both paths send the captured flags with bit 0 set.
 */
package app.auth.login;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import jp.quatenex.linemanga.android.feature_auth.LoginScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoginColumnComposable implements Function2 {
    public final int selector;
    /**
     * Holds either a ColumnScopeInstance or a ComposableLambda. The casts in invokeComposer hold
     * only because each constructor pairs its content type with its selector.
     */
    public final Object content;
    public final boolean flag;
    public final int changedBits;

    public LoginColumnComposable(ColumnScopeInstance columnScope, boolean flag, int changedBits) {
        this.selector = 0;
        this.content = columnScope;
        this.flag = flag;
        this.changedBits = changedBits;
    }

    public LoginColumnComposable(boolean flag, ComposableLambda content, int changedBits) {
        this.selector = 1;
        this.flag = flag;
        this.content = content;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object p1) {
        invokeComposer((Composer) composer, (Integer) p1);
        return Unit.INSTANCE;
    }

    private final void invokeComposer(Composer composer, int changed) {
        if (this.selector != 0) {
            ThemeKt.MangaTheme(this.flag, (Function2) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), 0);
        } else {
            LoginScreenKt.Icon((ColumnScopeInstance) this.content, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        }
    }
}
