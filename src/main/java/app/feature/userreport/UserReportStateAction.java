package app.feature.userreport;

import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportUiState;
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportViewModel2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Variant 0 updates the report UI state in place. Any other value hands off to the view model's
 * report action.
 */
public final class UserReportStateAction implements Function0 {
    public final int variant;
    public final UserReportViewModel2 viewModel;

    public UserReportStateAction(UserReportViewModel2 viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object value;
        UserReportUiState updated;
        switch (this.variant) {
            case 0:
                Unit unit = Unit.INSTANCE;
                MutableStateFlow stateFlow = viewModel.uiState;
                // Retry until the state is replaced without a concurrent change in between.
                do {
                    value = stateFlow.getValue();
                    // The copy is built from the value just read. If another writer gets in first,
                    // compareAndSet fails and the copy is rebuilt from the newer state, so no
                    // concurrent update is lost.
                    updated = UserReportUiState.copy$default((UserReportUiState) value, false, null, 0, true, null, false, false, null, 2015);
                } while (!stateFlow.compareAndSet(value, updated));
                return unit;
            default:
                Unit defaultUnit = Unit.INSTANCE;
                // Returns Unit whatever the handler does.
                viewModel.handleReportAction();
                return defaultUnit;
        }
    }
}
