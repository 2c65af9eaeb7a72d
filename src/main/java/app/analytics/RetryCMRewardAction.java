/*
 * Kotlin Function0 callback that hands the retry-CM-reward dialog's choice to the periodic
 * purchase handler's view model and returns Unit, since Function0 must return a value. Handler, UI
 * model and mode are captured once in final fields, so every invocation acts on the same dialog
 * data.
 */
package app.analytics;

import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler;
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetryCMRewardAction implements Function0 {
    public final PeriodicPurchaseDialogHandler handler;
    public final PurchaseConfirmDialogHelper.RetryCMRewardDialogUiModel model;
    public final int mode;

    public RetryCMRewardAction(PeriodicPurchaseDialogHandler periodicPurchaseDialogHandler, PurchaseConfirmDialogHelper.RetryCMRewardDialogUiModel retryCMRewardDialogUiModel, int mode) {
        this.mode = mode;
        this.handler = periodicPurchaseDialogHandler;
        this.model = retryCMRewardDialogUiModel;
    }

    @Override
    public final Object invoke() {
        // The view model is fetched from the handler on each invocation rather than cached. Mode 0
        // calls the retry handler with the model's preference.
        switch (this.mode) {
            case 0:
                this.handler.getViewModel().handleRetryCmReward(this.model.getRetryInfoVideoRewardPref());
                return Unit.INSTANCE;
            // Any nonzero mode dismisses. Both branches pass the same retry pref from the
            // model.
            default:
                this.handler.getViewModel().handleRetryCancelCmReward(this.model.getRetryInfoVideoRewardPref());
                return Unit.INSTANCE;
        }
    }
}
