/*
 * Kotlin zero-argument function that forwards to one of three click handlers on a captured login
 * view model, picked by the variant set at construction, and returns Unit so it fits a Function0
 * slot.
 */
package app.auth.login;


import jp.quatenex.linemanga.android.feature_auth.LoginViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class LoginNavigationCallback implements Function0 {
    public final LoginViewModel viewModel;
    public final int variant;

    public LoginNavigationCallback(LoginViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    public final Object invoke() {
        LoginViewModel loginViewModel = this.viewModel;
        switch (this.variant) {
            case 0:
                loginViewModel.handleLoginClick();
                return Unit.INSTANCE;
            case 1:
                loginViewModel.handlePrivacyPolicyClick();
                return Unit.INSTANCE;
            // Any variant other than 0 or 1, such as 2, runs this handler.
            default:
                loginViewModel.handleAlternativeActionClick();
                return Unit.INSTANCE;
        }
    }
}
