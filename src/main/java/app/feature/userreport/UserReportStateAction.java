package app.feature.userreport;

import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportViewModel2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


/**
 * Variant 0 opens the reason list. Any other value hands off to the view model's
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
        switch (this.variant) {
            case 0:
                // Opens the reason list.
                viewModel.onReasonSelectClick();
                return Unit.INSTANCE;
            default:
                Unit defaultUnit = Unit.INSTANCE;
                // Returns Unit whatever the handler does.
                viewModel.onReportButtonClick();
                return defaultUnit;
        }
    }
}
