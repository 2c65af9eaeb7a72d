/*
 * Sends the user coin-bonus request through the notification API without blocking. The response
 * goes to a PushSettingRetryCallback built with one less than this runnable's retry count.
 */
package jp.quatenex.linemanga.android.dialog;

import jp.quatenex.linemanga.android.api.NotificationApi;
import jp.quatenex.linemanga.android.api.legacy.LegacyApi;

public final class CoinBonusRunnable implements Runnable {
    public final int retryCount;

    public CoinBonusRunnable(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        LegacyApi.Companion.createApi(NotificationApi.class).postUserCoinBonus().enqueue(new PushSettingRetryCallback(this.retryCount - 1));
    }
}
