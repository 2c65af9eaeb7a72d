/*
 * Replays LoginScreen for one captured view model. The flags it sends come from the stored
 * changedBits with bit 0 set, not from the int passed to invoke.
 */
package app.auth.login;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_auth.LoginScreenKt;
import jp.quatenex.linemanga.android.feature_auth.LoginViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoginModelComposable implements Function2 {
    public final LoginViewModel viewModel;
    public final int changedBits;

    public LoginModelComposable(LoginViewModel viewModel, int changedBits) {
        this.viewModel = viewModel;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        LoginScreenKt.LoginScreen(this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
