/*
 * Turns one MyMenuListener and an integer action code into a no-argument callback. invoke
 * dispatches on the code to exactly one listener method and returns Unit. The code is fixed at
 * construction, so each menu entry needs its own instance carrying its own code.
 */
package app.callbacks4;

import jp.quatenex.linemanga.android.feature_mymenu.MyMenuListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MyMenuActionCallback implements Function0 {
    public final MyMenuListener listener;
    public final int kind;

    /**
     * The action parameter is stored as kind. Codes 0 through 22 each map to one listener method,
     * and every other value, including negatives and anything above 22, falls to onLoginClick.
     */
    public MyMenuActionCallback(MyMenuListener listener, int action) {
        this.kind = action;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        // The numbering is what ties a caller's code to a listener method: code 2 calls
        // onLogoutClick and code 17 calls onCancel. Renumbering a case reroutes every callback
        // built with that code without any error.
        switch (this.kind) {
            case 0:
                this.listener.onNotificationClick();
                return Unit.INSTANCE;
            case 1:
                this.listener.onRewardClick();
                return Unit.INSTANCE;
            case 2:
                this.listener.onLogoutClick();
                return Unit.INSTANCE;
            case 3:
                this.listener.onHistoryClick();
                return Unit.INSTANCE;
            case 4:
                this.listener.onSettingsClick();
                return Unit.INSTANCE;
            case 5:
                this.listener.onUpdateClick();
                return Unit.INSTANCE;
            case 6:
                this.listener.onTicketClick();
                return Unit.INSTANCE;
            case 7:
                this.listener.onNewBadgeShown();
                return Unit.INSTANCE;
            case 8:
                this.listener.onPageOpened();
                return Unit.INSTANCE;
            case 9:
                this.listener.onRetryClick();
                return Unit.INSTANCE;
            case 10:
                this.listener.onBookmarkClick();
                return Unit.INSTANCE;
            case 11:
                this.listener.onPurchaseClick();
                return Unit.INSTANCE;
            case 12:
                this.listener.onGachaClick();
                return Unit.INSTANCE;
            case 13:
                this.listener.onOpenClick();
                return Unit.INSTANCE;
            case 14:
                this.listener.onEventClick();
                return Unit.INSTANCE;
            case 15:
                this.listener.onBannerClick();
                return Unit.INSTANCE;
            case 16:
                this.listener.onJoinClick();
                return Unit.INSTANCE;
            case 17:
                this.listener.onCancel();
                return Unit.INSTANCE;
            case 18:
                this.listener.onRefresh();
                return Unit.INSTANCE;
            case 19:
                this.listener.onSearchClick();
                return Unit.INSTANCE;
            case 20:
                this.listener.onHelpClick();
                return Unit.INSTANCE;
            case 21:
                this.listener.onQuitClick();
                return Unit.INSTANCE;
            case 22:
                this.listener.onMenuClick();
                return Unit.INSTANCE;
            // Java needs a return on every path, and this branch provides it, so a caller passing
            // an unlisted code gets the login action rather than a failure.
            default:
                this.listener.onLoginClick();
                return Unit.INSTANCE;
        }
    }
}
