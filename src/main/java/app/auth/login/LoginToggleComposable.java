/*
 * Replays one of two login buttons with a captured flag and click action. invoke casts its
 * arguments and defers to invokeComposer, which chooses the button from the selector and passes
 * the stored flags with bit 0 set.
 */
package app.auth.login;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_auth.LoginScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoginToggleComposable implements Function2 {
    public final int selector;
    public final boolean flag;
    public final Function0 action;
    public final int changedBits;

    public LoginToggleComposable(boolean flag, Function0 action, int changedBits, int selector) {
        this.selector = selector;
        this.flag = flag;
        this.action = action;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object p1) {
        // Unboxing the second argument throws NullPointerException if it is null, so callers must
        // pass an Integer.
        invokeComposer((Composer) composer, (Integer) p1);
        return Unit.INSTANCE;
    }

    private final void invokeComposer(Composer composer, int changed) {
        // A nonzero selector picks LoginButton and zero picks AlternativeLoginButton.
        if (this.selector != 0) {
            // For a stored changedBits of 6, the call receives updateChangedFlags(7).
            LoginScreenKt.LoginButton(this.flag, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        } else {
            LoginScreenKt.AlternativeLoginButton(this.flag, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        }
    }
}
