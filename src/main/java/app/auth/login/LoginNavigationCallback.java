package app.auth.login;

import java.util.Collection;

import jp.quatenex.linemanga.android.feature_auth.LoginUiEvent;
import jp.quatenex.linemanga.android.feature_auth.LoginUiState;
import jp.quatenex.linemanga.android.feature_auth.LoginViewModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Handles three login-screen actions by appending a one-shot event to the view model's state.
 * Variant 0 is A2A login, 1 is the privacy policy, and any other value is web login.
 */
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
                MutableStateFlow mutableStateFlow = loginViewModel.mutableState;
                LoginUiState state;
                // Read, copy, then compareAndSet. If another writer changes the state in between,
                // the copy is rebuilt from the new value, so neither update is lost.
                do {
                    state = (LoginUiState) mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(state, loginViewModel.networkStater.isConnected() ? LoginUiState.copy(state, false, CollectionsKt.plus((Collection) state.events, LoginUiEvent.MoveToA2ALogin.INSTANCE), 1) : LoginUiState.copy(state, false, CollectionsKt.plus((Collection) state.events, LoginUiEvent.NetworkError.INSTANCE), 1)));
                return Unit.INSTANCE;
            case 1:
                MutableStateFlow mutableStateFlow2 = loginViewModel.mutableState;
                LoginUiState state2;
                do {
                    state2 = (LoginUiState) mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(state2, LoginUiState.copy(state2, false, CollectionsKt.plus((Collection) state2.events, LoginUiEvent.MoveToPrivacyPolicy.INSTANCE), 1)));
                return Unit.INSTANCE;
            default:
                MutableStateFlow mutableStateFlow3 = loginViewModel.mutableState;
                LoginUiState state3;
                do {
                    state3 = (LoginUiState) mutableStateFlow3.getValue();
                } while (!mutableStateFlow3.compareAndSet(state3, loginViewModel.networkStater.isConnected() ? LoginUiState.copy(state3, false, CollectionsKt.plus((Collection) state3.events, LoginUiEvent.MoveToWebLogin.INSTANCE), 1) : LoginUiState.copy(state3, false, CollectionsKt.plus((Collection) state3.events, LoginUiEvent.NetworkError.INSTANCE), 1)));
                return Unit.INSTANCE;
        }
    }
}
