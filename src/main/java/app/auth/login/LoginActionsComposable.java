/*
 * Holds the arguments of one login-screen call so that invoking it with a Composer draws the same
 * composable again. invoke casts its two arguments and hands off to invokeComposer. invokeComposer
 * picks ButtonContainer or LoginView from the selector and passes the captured flag and callbacks
 * through unchanged.
 */
package app.auth.login;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_auth.LoginScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoginActionsComposable implements Function2 {
    public final int selector;
    public final boolean flag;
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    public final Function0 onTertiaryClick;
    public final int changedBits;

    public LoginActionsComposable(boolean flag, Function0 onPrimaryClick, Function0 onSecondaryClick, Function0 onTertiaryClick, int changedBits, int selector) {
        this.selector = selector;
        this.flag = flag;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onTertiaryClick = onTertiaryClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object p1) {
        // A null or non-Integer second argument fails here in the cast or unboxing, before
        // anything is drawn.
        invokeComposer((Composer) composer, (Integer) p1);
        return Unit.INSTANCE;
    }

    private final void invokeComposer(Composer composer, int changed) {
        // A nonzero selector draws ButtonContainer and zero draws LoginView. Both get the
        // callbacks in the same order.
        if (this.selector != 0) {
            // ORing with 1 sets bit 0 of the captured flags, so a stored 4 goes out as 5 before
            // updateChangedFlags adjusts it.
            LoginScreenKt.ButtonContainer(this.flag, this.onPrimaryClick, this.onSecondaryClick, this.onTertiaryClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        } else {
            LoginScreenKt.LoginView(this.flag, this.onPrimaryClick, this.onSecondaryClick, this.onTertiaryClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        }
    }
}
